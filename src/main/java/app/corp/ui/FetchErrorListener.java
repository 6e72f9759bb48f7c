/*
 * Error callback that CorpExpFileTab1Fragment attaches to its episode-list request.
 */
package app.corp.ui;

public class FetchErrorListener implements d.a.c.j_2.a {

    public FetchErrorListener(CorpExpFileTab1Fragment fragment) {
    }

    @Override
    public void a(d.a.c.n.g_2 error) {
        // Request errors are ignored.
    }
}
