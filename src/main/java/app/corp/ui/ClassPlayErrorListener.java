/*
 * Receives request errors and drops them, and does not store the fragment passed to the
 * constructor.
 */
package app.corp.ui;

public class ClassPlayErrorListener implements d.a.c.j_2.a {
    public ClassPlayErrorListener(CorpClassPlayFragment corpClassPlayFragment) {
    }

    @Override
    public void a(d.a.c.n.g_2 error) {
        // Errors are ignored.
    }
}
