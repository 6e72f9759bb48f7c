/*
 * Keeps links inside the page's WebView and dismisses the owner's progressDialog each time a page
 * finishes loading.
 */
package app.corp.ui;

import android.webkit.WebView;

import app.auth.AppWebViewClient;

/**
 * WebViewClient for the Page
 */
public class PageWebViewClient extends AppWebViewClient
{
    public final FileInfoResponseListener host;

    public PageWebViewClient(FileInfoResponseListener host)
    {
        super();
        this.host = host;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl keeps navigation in this WebView.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        host.owner.progressDialog.dismiss();
    }
}
