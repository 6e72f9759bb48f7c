/*
 * Dismisses the class page's loading dialog when a page finishes and keeps every followed link
 * inside the same WebView.
 */
package app.corp.ui;

import android.webkit.WebView;

import app.auth.AppWebViewClient;

public class ProgressWebViewClient extends AppWebViewClient {
    public final ClassBeforeResponseListener owner;

    public ProgressWebViewClient(ClassBeforeResponseListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // Runs after every finished page, including later navigations.
        owner.fragment.progressDialog.dismiss();

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
