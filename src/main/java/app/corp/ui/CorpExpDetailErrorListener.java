package app.corp.ui;

/**
 * Takes the fragment but keeps no reference to it; every error is ignored.
 */
public class CorpExpDetailErrorListener implements d.a.c.j_2.a {

    public CorpExpDetailErrorListener(final ClassPlayFragment fragment) {
    }

    @Override
    public void a(d.a.c.n.g_2 error) {
        // 忽略錯誤
    }
}
