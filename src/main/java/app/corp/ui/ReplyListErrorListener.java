/*
 * Error callback for the reply list. The CorpMessageFragment passed in is not kept, so its
 * loadingDialog is not dismissed here when a request fails.
 */
package app.corp.ui;

/**
 * Failed requests are dropped; nothing is shown or retried here.
 */
public class ReplyListErrorListener implements d.a.c.j_2.a {
    public ReplyListErrorListener(CorpMessageFragment owner) {
        super();
    }

    @Override
    public void a(d.a.c.n.g_2 error) {
        // 錯誤時不做處理
    }
}
