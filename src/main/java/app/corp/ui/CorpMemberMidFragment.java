/*
 * Shows a corp class page with a banner image, a web view of the page and a play row for the class
 * audio. S builds both URLs from the thisUrl argument and requests the class detail. Its callback
 * fills mainImage and pdfText, then either calls addSongItem or collapses playLayout. W creates
 * those views, plus a loading dialog that closes when the page finishes. The play button copies
 * playlist into the TNowPlay table and starts playback from index 0 through MainActivity's
 * controller.
 */
package app.corp.ui;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.auth.AppWebViewClient;
import app.corp.model.Episode;
import app.common.AppState;
import app.common.DatabaseHelper;
import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class CorpMemberMidFragment extends c.m.b.m_2 {

    public DatabaseHelper dbHelper = null;
    public String pageUrl;
    public ProgressDialog loadingDialog;
    public static final int defaultIndex = 0;
    public myGlobalValue appGlobals;
    public WebView webView;
    public ImageView mainImage;
    public ImageView songImage;
    public TextView songTitle;
    public TextView songViews;
    public TextView pdfText;
    public ImageButton playButton;
    public LinearLayout playLayout;
    /**
     * Only addSongItem fills this list, and it clears it first, so it holds at most one episode.
     * It stays empty until a detail response with a non-empty Title arrives.
     */
    public List<Episode> playlist = new ArrayList<>();
    /**
     * Taken from the thisUrl argument. It is the suffix of both the page and detail URLs and also
     * the id of the episode built in addSongItem.
     */
    public String sourceUrl;
    public String thisTitle;

    public CorpMemberMidFragment() {
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        appGlobals = (myGlobalValue) o().getApplicationContext();

        if (this.l != null) {
            thisTitle = this.l.getString("thisTitle");
            sourceUrl = this.l.getString("thisUrl");      //網址
            // W reads pageUrl when it loads the web view, so it must be set here before the view
            // is created.
            pageUrl = H(R.string.CorpClassMid) + sourceUrl;
            String thisBackTitle = this.l.getString("thisBackTitle");
        }
        String url = H(R.string.CorpGetClassMid) + sourceUrl;
        d.a.c.i_2 requestQueue = c.p.g0.a.z(o());
        // Both callbacks receive this fragment and write into its views on response, so W's view
        // lookups must have run by then.
        d.a.c.h_2 request = new d.a.c.p.a(
                0, url, (JSONObject) null, new ClassDetailCallback(CorpMemberMidFragment.this), new CorpListenerAdapter(CorpMemberMidFragment.this));
        request.m_3 = new d.a.c.c_2(0, 0, 1.0f);
        requestQueue.a(request);
    }
    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        loadingDialog = new ProgressDialog(o());
        loadingDialog.setMessage("Loading...");
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(true);
        // The dialog is shown before inflation and dismissed only in onPageFinished below.
        // setCancelable(true) lets the user close it earlier.
        loadingDialog.show();

        view = inflater.inflate(R.layout.fragment_corpmembermid, container, false);
        int displayWidth = AppState.screenWidth;

        mainImage = (ImageView) view.findViewById(R.id.mainImageView);
        mainImage.getLayoutParams().width = displayWidth;
        // The height keeps a 200:750 ratio to the screen width using integer division. For
        // example, width 1080 gives 1080*200/750 = 288.
        mainImage.getLayoutParams().height = (displayWidth * 200 / 750);
        mainImage.requestLayout();

        playLayout = (LinearLayout) view.findViewById(R.id.LinearPlay);
        songImage = (ImageView) view.findViewById(R.id.CorpsongImg);
        songTitle = (TextView) view.findViewById(R.id.CorpsongTitle);
        songViews = (TextView) view.findViewById(R.id.CorpsongViews);

        playButton = (ImageButton) view.findViewById(R.id.btnCorpPlay);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper =new DatabaseHelper(o());
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                //先清空再放入
                dbHelper.deleteTable(db , "TNowPlay");

                for (int i = 0; i < playlist.size(); i++) {
                    Episode episode =  playlist.get(i);
                    // The 13 values must follow the column list, so they are taken from the
                    // matching Episode fields in the same order.
                    db.execSQL("insert into TNowPlay(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{episode.id, episode.name, episode.img, episode.mp3
                                    , episode.description, episode.buildDate, episode.duration, episode.views,
                                    episode.showName,episode.author,episode.showId,episode.showImg,episode.htmlDesc});
                }
                dbHelper.close();
                ((MainActivity) o()).controller.playWithOptions(playlist,0,true,true,false,false,true);
            }
        });
        pdfText = (TextView) view.findViewById(R.id.txtPdf);

        webView = (WebView) view.findViewById(R.id.activity_main_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new AppWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same web view, and true is returned, so navigation
                // stays inside the fragment.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
            }
        });
        webView.loadUrl(pageUrl);
        return view;
    }

    public static void addSongItem(CorpMemberMidFragment classMidFragment, String p_title, String p_img, String p_mp3, String p_duration, String p_desc, String p_views) {

        // Static, with the fragment passed in. Clearing first means a repeated detail response
        // replaces the episode instead of adding a second one.
        classMidFragment.playlist.clear();
        Episode episode = new Episode();
        // sourceUrl doubles as the episode id. htmlDesc copies the description, and the remaining
        // text fields are set to empty strings.
        episode.id =  classMidFragment.sourceUrl ;
        episode.name = p_title;
        episode.img = p_img;
        episode.mp3 = p_mp3;
        episode.duration = p_duration;
        episode.description = p_desc;
        episode.htmlDesc = p_desc;
        episode.buildDate = "";
        // p_views is only shown in songViews below and is never stored on the episode.
        episode.views = "";
        episode.showName = "";
        episode.author =  "";
        episode.isPlay = "";
        episode.showId = "";
        episode.showImg = "";
        classMidFragment.playlist.add(episode);


        //設定所在組合包圖檔
        d.c.a.g_2<Drawable> request = d.c.a.b_2.e(classMidFragment.songImage).m(p_img);
        d.c.a.p.e_2 glideOptions = (d.c.a.p.e_2) new d.c.a.p.e_2().j(R.mipmap.ic_launcher).f();
        (request.a(((d.c.a.p.e_2) glideOptions.p(new CenterCrop(), true)).p(new RoundedCorners(20), true))).w(classMidFragment.songImage);

        classMidFragment.songTitle.setText(p_title);
        classMidFragment.songViews.setText("收聽數：" + p_views);
    }
    @Override
    public void X() {
        J = true;
        Log.i("onDestroy", "onDestroy被呼叫");
    }
    @Override
    public void m0() {
        J = true;
        //取得actionBar

        c.b.c.a actionbar = ((c.b.c.g_2) l()).u();
        actionbar.d();

        //設定 app 的標題
        if (((c.b.c.g_2) l()).u() != null) {
            ((c.b.c.t) ((c.b.c.g_2) l()).u()).g.setTitle(thisTitle);
        }

        ((c.b.c.t) ((c.b.c.g_2) l()).u()).f.setPrimaryBackground(new ColorDrawable(0));
        ((c.b.c.g_2) l()).u().c(true);
        Drawable upArrow = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);

        ((c.b.c.t) ((c.b.c.g_2) l()).u()).g.t(upArrow);    //up鈕的尖頭
        F0(true);
    }

    @Override
    public boolean f0(MenuItem item) {
        // Home goes back through l() when it exists and consumes the event. All other items return
        // false.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (l() != null)
                    l().onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void o0() {
        J = true;
    }

}
