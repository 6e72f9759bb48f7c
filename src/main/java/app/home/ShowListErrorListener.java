/*
 * The fragment is ignored and the error dropped, so a failed show list request leaves the list
 * empty.
 */
package app.home;

public class ShowListErrorListener implements d.a.c.j_2.a {
    public ShowListErrorListener(ShowListFragment fragment) {}

    @Override
    public void a(d.a.c.n.g_2 error) {
    }
}
