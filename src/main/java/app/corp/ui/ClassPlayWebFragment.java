/*
 * Shows one web page in a WebView, taking the URL from the "thisTitle" argument. S must set
 * pageUrl before W runs, because W loads it as soon as the WebView is configured. Every link the
 * page follows loads in the same WebView. The home menu item sends a back press.
 */
package app.corp.ui;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.auth.AppWebViewClient;
import tw.bridanex.R;

public class ClassPlayWebFragment extends c.m.b.m_2 {
    /**
     * The default "" is what W loads when no arguments were supplied.
     */
    public String pageUrl = "";
    public WebView webView;

    public ClassPlayWebFragment() {
        // Required empty public constructor
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        // Portrait is requested only on API 28 (P) and later, so older versions keep whatever
        // orientation applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The "thisTitle" argument holds the URL to load. Without arguments pageUrl stays "".
        Bundle args = this.l;
        if(args!=null){
            // Bundle.getString returns null when the key is absent, and that null replaces the ""
            // default.
            pageUrl = args.getString("thisTitle");
        }

    }

    @Override
    public void X() {
        J = true;
    }

    @Override
    public void m0() {
        J = true;
        ((c.b.c.g_2)l()).u().d();
        c.b.c.a sa = ((c.b.c.g_2)l()).u();
        ((c.b.c.t) sa).f.setPrimaryBackground(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ((c.b.c.g_2)l()).u().c(true);
        // The standard back-arrow drawable is tinted black with SRC_ATOP before it is handed on.
        Drawable upArrow = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t)((c.b.c.g_2)l()).u()).g.t(upArrow);

        F0(true);
    }

    @Override
    public void o0() {
        J = true;
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_corpclassplaytab2, container, false);
        webView = (WebView) rootView.findViewById(R.id.activity_main_webview);

        // JavaScript and DOM storage are on and caching is off. A wide viewport with overview mode
        // makes wide pages start zoomed out to fit the view width.
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Loading the URL here and returning true keeps each navigation inside this WebView. The
        // empty onPageFinished skips AppWebViewClient's version, since super is not called.
        webView.setWebViewClient(new AppWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // Runs each time W builds the view, so a recreated view reloads the page from scratch.
        webView.loadUrl(pageUrl);
        return rootView;
    }

    @Override
    public boolean f0(MenuItem item)   {
        int itemId = item.getItemId();
        // Only the home item is consumed. It returns true even when l() is null and no back press
        // is sent, and every other item returns false.
        if (itemId == android.R.id.home) {
            if (l()!=null) {
                l().onBackPressed();
            }
            return true;
        }
        return false;
    }

}
