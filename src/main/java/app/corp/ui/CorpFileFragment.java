/*
 * Shows one corporate file as a single playable track with a cover, title and listen count, and
 * lets the user send it to the app's player. S reads thisTitle and thisUrl from the Bundle in l,
 * derives htmlUrl and queues a request for the file data, handing the outcome to
 * FileInfoResponseListener and CorpFileErrorListener. W shows a progress dialog and binds the
 * views. addSong fills songList and the header views, and the play button copies songList into the
 * TNowPlay table before starting playback, so entries must be added before the button is pressed.
 */
package app.corp.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;
import app.common.Helpers;
import app.common.DatabaseHelper;
import app.corp.model.Episode;

public class CorpFileFragment extends c.m.b.m_2 {
    //region Global相關
    public ProgressDialog progressDialog;   // 顯示讀取中的圖示
    public myGlobalValue appGlobal;
    public String title;
    public String fileUrl; // 檔案網址
    public String htmlUrl; // 檔案網頁網址
    /**
     * Created anew on each play-button press and closed once the rows are written; it stays null
     * until the first press.
     */
    public DatabaseHelper songDatabase = null;  // 資料庫物件
    /**
     * Playback queue handed to the player; entries come only from addSong and keep their insertion
     * order, which also fixes the order of the TNowPlay rows.
     */
    public List<Episode> songList = new ArrayList<Episode>();
    //----------------------------

    //region Object相關
    //Layout Object
    public LinearLayout playLayout;


    //----------------------------

    //View Object
    public ImageView songImage;
    public TextView songTitle, songViews;
    public ImageButton playButton;
    public TextView pdfLabel, zoomLabel, contentLabel;
    public WebView webView;


    // Data Object
    public static final int DEFAULT_INDEX = 0; //預設播放位置
    //----------------------------

    //endregion

    //region 自定義Function - 文件型
    public final void addSong(String title, String imgUrl, String audioUrl, String duration, String views) {
        // The episode id is fileUrl, so every entry added by this fragment shares the same id;
        // description and htmlDesc both reuse the title.
        Episode eps = Helpers.newEpisode(this.songList);
        eps.id = fileUrl;
        eps.name = title;
        eps.img = imgUrl;
        eps.mp3 = audioUrl;
        eps.duration = duration;
        eps.description = title;
        eps.htmlDesc = title;
        eps.buildDate = "";
        // The views argument only feeds the label below; eps.views itself stays an empty string,
        // as do the other blanked fields.
        eps.views = "";
        eps.showName = "";
        eps.author = "";
        eps.isPlay = "";
        eps.showId = "";
        eps.showImg = "";

        this.songList.add(eps);

        // 載入封面圖片
        d.c.a.g_2<Drawable> request = d.c.a.b_2.e(this.songImage).m(imgUrl);
        // The cover is center-cropped with a corner radius of 20, and ic_launcher serves as the
        // placeholder image.
        Helpers.applyRoundedCorners(20,
                (d.c.a.p.e_2) Helpers.centerCrop(((d.c.a.p.e_2) Helpers.placeholderOptions(R.mipmap.ic_launcher)).f(), true),
                true, request).w(this.songImage);

        this.songTitle.setText(title);
        this.songViews.setText("收聽數：" + views);
    }
    //endregion


    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);


        //region Global

        appGlobal = (myGlobalValue) this.o().getApplicationContext();
        //endregion

        //初始化
        Bundle bundle = this.l;
        if (bundle != null) {
            title = bundle.getString("thisTitle");
            fileUrl = this.l.getString("thisUrl");
            // htmlUrl is set only when the Bundle is present, by appending fileUrl to the
            // CorpGetFileHtml string.
            htmlUrl = H(R.string.CorpGetFileHtml) + fileUrl;
        }


        //region 內容動態化
        String url = H(R.string.CorpGetFileData) + fileUrl; //連結讀取
        // The request URL is the value H gives for CorpGetFileData followed by fileUrl; its
        // outcome is handed to FileInfoResponseListener and CorpFileErrorListener, each built
        // around this fragment.
        d.a.c.i_2 queue = c.p.g0.a.z(this.o());


        d.a.c.h_2 stringRequest = new d.a.c.p.a(0, url, null,
                new FileInfoResponseListener(this),
                new CorpFileErrorListener(this));

        stringRequest.m_3 = new d.a.c.c_2(0, 0,
                1.0F);

        // Add the request to the RequestQueue.
        queue.a(stringRequest);
        //endregion
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        //progressBar宣告
        progressDialog = new ProgressDialog(this.o());
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // The dialog appears as soon as the view is built, whether or not the request queued in S
        // has answered, and the user can dismiss it by cancelling.
        progressDialog.show(); // 開啟進度環
        //----------------------------

        View root = inflater.inflate(R.layout.fragment_corpmembercorpfile, container, false);

        //region View 變數宣告
        playLayout = root.findViewById(R.id.LinearPlay);

        //ImageView
        songImage = root.findViewById(R.id.CorpsongImg);
        songTitle = root.findViewById(R.id.CorpsongTitle);
        songViews = root.findViewById(R.id.CorpsongViews);

        //Button

        playButton = root.findViewById(R.id.btnCorpPlay);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                songDatabase = new DatabaseHelper(CorpFileFragment.this.o());
                SQLiteDatabase db = songDatabase.getWritableDatabase(); // 取得操作資料庫物件
                // Clearing TNowPlay first leaves the table holding exactly the entries of songList
                // in place of any queue stored before; with an empty songList the table stays
                // empty and the player call is still made.
                songDatabase.deleteTable(db, "TNowPlay");

                for (int i = 0; i < songList.size(); i++) {
                    Episode episode = songList.get(i);
                    // Placeholders are bound in array order, so the thirteen values must stay
                    // aligned with the column list (showId, showImg and htmlDesc go to showid,
                    // showimg and htmldesc).
                    db.execSQL("insert into TNowPlay(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{
                                    episode.id,
                                    episode.name,
                                    episode.img,
                                    episode.mp3,
                                    episode.description,
                                    episode.buildDate,
                                    episode.duration,
                                    episode.views,
                                    episode.showName,
                                    episode.author,
                                    episode.showId,
                                    episode.showImg,
                                    episode.htmlDesc
                            });
                }
                // The helper is closed before playback starts, and playback begins at
                // DEFAULT_INDEX 0; the cast below requires the object from o() to be a
                // MainActivity, otherwise a ClassCastException is thrown.
                songDatabase.close();
                ((MainActivity) CorpFileFragment.this.o()).controller.playWithOptions(songList, DEFAULT_INDEX, true, true, false, false, true);
            }
        });


        //WebView
        pdfLabel = root.findViewById(R.id.txtPdf);
        contentLabel = root.findViewById(R.id.txtContent);
        zoomLabel = root.findViewById(R.id.txtZoom);

        webView = root.findViewById(R.id.activity_main_webview);


        //endregion Views Value


        return root;
    }

    @Override
    public void X() {
        J = true;
    }

    @Override
    public void m0() {
        J = true;
        ((c.b.c.g_2) this.l()).u().d();

        //region Set ToolBar


        if (((c.b.c.g_2) this.l()).u() != null) {
            ((c.b.c.t) ((c.b.c.g_2) this.l()).u()).g.setTitle(title);
        }
        //ToolBar背景變更
        ((c.b.c.t) ((c.b.c.g_2) this.l()).u()).f.setPrimaryBackground(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ((c.b.c.g_2) this.l()).u().c(true);

        //ToolBar後退按鈕
        @SuppressLint("ResourceType") Drawable upArrow = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        // The back arrow is tinted black with SRC_ATOP so it stays visible on the transparent
        // toolbar background set just above.
        upArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP); //變更顏色
        ((c.b.c.t) ((c.b.c.g_2) this.l()).u()).g.t(upArrow); // 掛上原生左鍵
        //----------------

        this.F0(true);

    }

    @Override
    public void o0() {
        J = true;
    }

    @Override
    public boolean f0(MenuItem item) {
        int id = item.getItemId();

        // Only the home item is handled: it calls onBackPressed on l() when that is non-null and
        // returns true either way, while any other id returns false.
        if (id == android.R.id.home) {
            if (l() != null) {
                l().onBackPressed();
            }
            return true;
        }

        return false;
    }

}
