/*
 * Receives errors from the message-post request and drops them, and does not store the fragment
 * argument.
 */
package app.corp.ui;

public class CorpMessageErrorListener implements d.a.c.j_2.a {

    public CorpMessageErrorListener(CorpMemberAfterFragment corpMemberAfterFragment) {
    }

    @Override
    public void a(d.a.c.n.g_2 error) {
        // Errors are ignored.
    }
}
