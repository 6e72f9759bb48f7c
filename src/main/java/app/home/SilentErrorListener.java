/*
 * Error callback that discards every error and ignores its fragment argument.
 */
package app.home;

public class SilentErrorListener implements d.a.c.j_2.a {

    public SilentErrorListener(HomeFragment fragment) {
    }

    @Override
    public void a(d.a.c.n.g_2 error) {
    }
}
