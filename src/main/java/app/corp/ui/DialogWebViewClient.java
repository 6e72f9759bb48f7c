package app.corp.ui;

import android.webkit.WebView;

import app.auth.AppWebViewClient;

/**
 * WebViewClient that dismisses the loading dialog when the page has loaded
 */
public class DialogWebViewClient extends AppWebViewClient
{
    public final ClassPlayResponseListener host;

    public DialogWebViewClient(ClassPlayResponseListener host)
    {
        super();
        this.host = host;
    }

    /**
     * Every navigation is kept inside this WebView instead of being handed to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        host.owner.loadingDialog.dismiss();
    }
}
