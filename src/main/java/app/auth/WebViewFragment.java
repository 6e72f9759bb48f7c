/*
 * Shows one web page and sets the host bar's title around it. Title, URL and back title travel
 * from newInstance through the argument bundle into fields in S; W loads pageUrl into a WebView
 * with JavaScript, DOM storage and zoom on, m0 puts pageTitle, a transparent background and a
 * black back arrow on the bar, and X puts backTitle back, first restoring the gift points host
 * when the page was 點數交換.
 */
package app.auth;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;


import java.util.ArrayList;

import app.common.AppState;
import app.main.feature.gift.GiftPointsFragment;
import tw.bridanex.R;

/**以 WebView 顯示網頁的 Fragment
 */
public class WebViewFragment extends c.m.b.m_2 {

    /**
     * Declares nothing; X casts the static listener to GiftPointsFragment.GiftCallback to reach
     * its owner's host fragment.
     */
    public static interface WebViewCallback {

    }


    public String pageUrl;  /*網址*/
    public WebView webView;
    public String pageTitle; //當前頁面名稱

    public String backTitle; //從首頁進入子頁面 那麼當返回時 首頁顯示的頁面名稱


    public WebViewFragment() {
            // Required public no-arg constructor
            new ArrayList<>();
        }







    /**
     * S reads these three keys back, and X calls equals on the title and back title, so both must
     * be non-null.
     */
    public static WebViewFragment newInstance(String thisTitle, String thisUrl,String thisBackTitle) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("thisTitle",thisTitle);
        args.putString("thisUrl",thisUrl);
        args.putString("thisBackTitle",thisBackTitle);
        fragment.D0(args);
        return fragment;
    }




    /**返回時通知的監聽器
     * @listener
     */
    public static WebViewCallback listener;



    /**設定工具列標題、背景與返回鍵
     */
    @Override
    public void m0() {
        super.m0();


        ((c.b.c.g_2) l()).u().d();

        if (((c.b.c.g_2) l()).u() != null) {  //再顯示本頁標題

            c.b.c.a support = ((c.b.c.g_2) l()).u();
            c.b.c.t supportToolbar = (c.b.c.t) support;
            supportToolbar.g.setTitle(pageTitle);
        }

        c.b.c.a actionBar =  ((c.b.c.g_2) l()).u();
        c.b.c.t toolbar = (c.b.c.t) actionBar;
        // The bar's primary background becomes transparent here; only the 點數交換 branch of X sets a
        // white one again, on the gift host's bar.
        ColorDrawable transparentBackground = new ColorDrawable(Color.TRANSPARENT);
        toolbar.f.setPrimaryBackground(transparentBackground);

        ((c.b.c.g_2) l()).u().c(true);


        // Customize the back button
        Drawable backIcon = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP tints the arrow's drawn pixels black while keeping their transparency.
        backIcon.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t)((c.b.c.g_2) l()).u()).g.t(backIcon);

        F0(true);

    }







    @Override
    public void o0() {
        super.o0();

    }






    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);


        // If l is null, pageTitle, pageUrl and backTitle all stay null.
        if (l != null) {
            pageTitle=l.getString("thisTitle");
            pageUrl=l.getString("thisUrl");
            backTitle=l.getString("thisBackTitle");


            // The logged name is the prefix plus the title, e.g. title 新聞 logs 瀏覽網頁-新聞.
            AppState.logScreenView(o(),"瀏覽網頁-"+pageTitle,"MyWebView"); //紀錄瀏覽的頁面

        }
    }



    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_web_view, container, false );

        webView = v.findViewById(R.id.activity_main_webview);

        // 动态更改 WebView 的 LayoutParams
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)webView.getLayoutParams();
        layoutParams.topMargin = 5; // 設置 topMargin 為 5 像素
        layoutParams.leftMargin = 0; // 設置 leftMargin 為 0 像素
        layoutParams.rightMargin = 0; // 設置 rightMargin 為 0 像素
        webView.setLayoutParams(layoutParams); // 將更改後的 LayoutParams 應用到 WebView 上

        // Each link is loaded into this same WebView: the override calls loadUrl itself and
        // returns true, so no other app is asked to open it.
        webView.setWebViewClient(new AppWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings settings = webView.getSettings();
        // 启用 JavaScript
        settings.setJavaScriptEnabled(true);
        // 允许 WebView 访问内容提供者
        settings.setAllowContentAccess(true);
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 启用文档存储 API (可选)
        settings.setDomStorageEnabled(true);



        //h5 作出來的web在 webview的放大效果
        // 启用自适应大小和触控缩放功能
        settings.setUseWideViewPort(true);
        // With the wide viewport, overview mode starts pages zoomed out to the screen width; pinch
        // zoom stays on while the zoom buttons are hidden.
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // 加载网页
        webView.loadUrl(pageUrl);

        return v;

    }










    @Override
    public void X() {
        super.X();

        if (o() != null) {
            //根據 頁面名稱改變 app toolbar標題和背景

            if (pageTitle.equals("點數交換")){

                // The cast fails unless listener holds a GiftCallback; through it the host
                // fragment's bar gets the 集點兌換 title and a white background.
                GiftPointsFragment.GiftCallback call =(GiftPointsFragment.GiftCallback) listener ;
                Log.d("", "從webview回來時");
                if (((c.b.c.g_2) call.owner.hostFragment.l()).u() != null) {
                    ((c.b.c.t) ((c.b.c.g_2) call.owner.hostFragment.l()).u()).g.setTitle("集點兌換");
                    ((c.b.c.g_2) call.owner.hostFragment.l()).u().c(false);
                    c.b.c.a giftBar = ((c.b.c.g_2) call.owner.hostFragment.l()).u();
                    ColorDrawable whiteBackground = new ColorDrawable(Color.parseColor("#ffffff"));
                    ((c.b.c.t) giftBar).f.setPrimaryBackground(whiteBackground);
                }
                call.owner.hostFragment.F0(true);
                call.owner.hostFragment.P0(false);
            }
        }


        if (o() != null) {
            // For a back title of 新聞, c(false) is also called on this screen's own bar before its
            // title is reset.
            if (backTitle.equals("新聞"))
                ((c.b.c.g_2) l()).u().c(false);
        }


        if (((c.b.c.g_2) l()).u() != null) {  //再重新顯示原首頁標題
            c.b.c.a support = ((c.b.c.g_2) l()).u();
            c.b.c.t supportToolbar = (c.b.c.t) support;
            supportToolbar.g.setTitle(backTitle);
        }

    }






    /**選單的點擊事件
     * @item
     */
    @Override
    public boolean f0(MenuItem item) {
        int id = item.getItemId();
        // The home item calls onBackPressed so the bar arrow acts like the back key, and returning
        // true marks it handled; other items go to the superclass.
        if (id == android.R.id.home) { //按返回鍵
            if (l() != null)
                l().onBackPressed();
            return true;
        } else {
            return super.f0(item);
        }
    }


}
