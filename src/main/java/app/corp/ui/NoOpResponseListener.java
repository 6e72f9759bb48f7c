package app.corp.ui;

/**
 * A no-op error handler
 */
public class NoOpResponseListener implements d.a.c.j_2.a {
    public NoOpResponseListener(CorpMainFragment corpMainFragment) {
    }

    /**
     * Errors from the main request are dropped, and the fragment argument is never kept.
     */
    @Override
    public void a(d.a.c.n.g_2 error) {
    }

}
