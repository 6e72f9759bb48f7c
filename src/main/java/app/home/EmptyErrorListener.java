/*
 * Error callback that ignores every error and does not keep its constructor argument.
 */
package app.home;

public class EmptyErrorListener implements d.a.c.j_2.a {

    public EmptyErrorListener(KindListFragment th) {
    }

    @Override
    public void a(d.a.c.n.g_2 error) {
    }
}
