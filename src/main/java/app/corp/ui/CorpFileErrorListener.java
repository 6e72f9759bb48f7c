package app.corp.ui;

public class CorpFileErrorListener implements d.a.c.j_2.a {

    public CorpFileErrorListener(CorpFileFragment corpFileFragment) {
    }

    /**
     * Failures are dropped; the fragment passed in is never kept or used.
     */
    @Override
    public void a(d.a.c.n.g_2 error) {
        // Errors are ignored.
    }
}
