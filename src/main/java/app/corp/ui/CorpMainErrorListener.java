/*
 * Error callback whose a(g_2) is empty and whose constructor keeps nothing, so every error passed
 * in ends here unseen.
 */
package app.corp.ui;

/**
 * A no-op error handler
 */
public class CorpMainErrorListener implements d.a.c.j_2.a {
    public CorpMainErrorListener(CorpMainFragment corpMainFragment) {
    }

    /**
     * Errors from the main request are dropped, and the fragment argument is never kept.
     */
    @Override
    public void a(d.a.c.n.g_2 error) {
    }

}
