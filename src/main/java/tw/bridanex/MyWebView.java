/*
 * Shows a web page in a WebView, with the title and URL taken from the launching intent's extras.
 * A loading dialog is shown before the layout is set and dismissed from the WebViewClient's
 * onPageFinished, while shouldOverrideUrlLoading keeps clicked links inside this WebView instead
 * of handing them to another app. JavaScript and DOM storage are enabled and the cache is bypassed
 * on every load.
 */
package tw.bridanex;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import c.b.c.g_2;
import c.b.c.t;
import c.m.b.c0;

import app.auth.AppWebViewClient;

public class MyWebView extends g_2 implements c0.m_2  {
    public WebView webView;


    public ProgressDialog progressDialog;
    @Override
    public void onBackPressed() {
        j.b();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // Shown before setContentView so it covers the whole first page load; cancelable so the
        // user can close it early.
        progressDialog = new ProgressDialog(MyWebView.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        setContentView(R.layout.activity_web_view);
        // The launching intent must carry "title" and "url" extras, since the bundle is read
        // without a null check.
        Bundle bundle = this.getIntent().getExtras();
        String title = bundle.getString("title");
        String webPath = bundle.getString("url");
        u().c(true);
        ((t) u()).g.setTitle(title);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#ffffff"));
        ((t) u()).f.setPrimaryBackground(colorDrawable);
        p().b(this);
        webView = (WebView) findViewById(R.id.activity_main_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pages are always fetched from the network, never served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new AppWebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // The same dialog is dismissed on every finished page, including later
                // navigations, and any exception is only logged.
                try
                {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    Log.d("",ex.getMessage());
                }

            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the URL here and returning true keeps every link inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(webPath);
    }




    @Override
    public void e() {
        u().c(p().K() > 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()){
            // The home arrow finishes this activity rather than navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("onDestroy","onDestroy被呼叫");
        finish();
    }
}
