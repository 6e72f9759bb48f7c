/*
 * Error callback for sending a reply. Its a(error) is empty, so the fragment's loadingDialog is
 * left as it is.
 */
package app.corp.ui;

/**
 * Failed requests are ignored; the fragment passed in is not kept.
 */
public class ReplyPostErrorListener implements d.a.c.j_2.a {
    public ReplyPostErrorListener(CorpMessageFragment fragment) {
    }
    @Override
    public void a(d.a.c.n.g_2 error) {

    }
}
