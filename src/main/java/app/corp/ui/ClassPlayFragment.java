/*
 * Shows a class page with a header image and two playable audio rows, and starts a network request
 * whose URL is a string resource followed by the title passed in the arguments. S reads the title,
 * shows a loading dialog and queues the request with ClassBeforeResponseListener and
 * CorpExpDetailErrorListener, both given this fragment. W inflates the layout and keeps its views
 * in public fields. The static addFirstItem and addSecondItem fill list1 or list2 and the matching
 * row, so they need W to have run. A tap on either play button rewrites the TNowPlay table from
 * that button's list and hands the same list to the activity's controller.
 */
package app.corp.ui;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

import app.common.Helpers;
import app.common.AppState;
import app.common.DatabaseHelper;
import app.corp.model.Episode;
import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class ClassPlayFragment extends c.m.b.m_2 {
    public WebView webView;

    /**
     * Stays "" when no arguments bundle is set, so the request URL is then the resource string
     * alone and both episodes get "" as their id.
     */
    public String thisTitle="";
    public String classDesc;

    public ImageView mainImage;
    public TextView pdfText;
    public TextView contentText;
    public TextView zoomText;
    public TextView headText;
    public TextView headText1;

    public ProgressDialog progressDialog;

    public LinearLayout playLayout;
    public LinearLayout playLayout1;
    public LinearLayout mainImageLayout;

    public ImageView songImage1;
    public TextView songTitle1;
    public TextView songViews1;
    public ImageButton playButton1;

    public ImageView songImage2;
    public TextView songTitle2;
    public TextView songViews2;
    public ImageButton playButton2;

    /**
     * list1 is what playButton1 plays and list2 is what playButton2 plays; each addFirstItem or
     * addSecondItem call appends one episode without clearing, so a list holds every item added so
     * far.
     */
    public List<Episode> list1 = new ArrayList<Episode>();
    public List<Episode> list2 = new ArrayList<Episode>();
    /**
     * Replaced by a new DatabaseHelper on every play tap and closed at the end of that tap.
     */
    public DatabaseHelper dbHelper = null;

    public ClassPlayFragment(){

    }

    @Override
    public void S(Bundle savedInstanceState) {

        super.S(savedInstanceState);

        myGlobalValue globalVariable = (myGlobalValue) o().getApplicationContext();

        //禁止手機橫向
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Portrait is forced only on API 28 (P) and later; older devices keep rotating.
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // When l is null, thisTitle keeps its "" default and classDesc stays null.
        if (l != null) {
            thisTitle = l.getString("thisTitle");
            classDesc = H(R.string.CorpClassBeforeDesc) + thisTitle;
        }

        /*顯示原本的loading畫面*/
        progressDialog = new ProgressDialog(o());
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        // Cancelable, so back can close it early; otherwise ProgressWebViewClient.onPageFinished
        // dismisses it once the page has loaded.
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Get Class Before
        String url = H(R.string.CorpGetClassBefore) + thisTitle;
        d.a.c.i_2 queue = c.p.g0.a.z(o());
        // Both listeners get this fragment, so a response can reach the dialog, the WebView and
        // the row views through its public fields.
        d.a.c.h_2 getClassBeforeReq = new d.a.c.p.a(0, url, null,
                new ClassBeforeResponseListener(this), new CorpExpDetailErrorListener(this));
        getClassBeforeReq .m_3 = new d.a.c.c_2(0,0,(float) 1.0);
        queue.a(getClassBeforeReq);

    }

    @Override
    public void X() {
        J = true;
    }
    /**
     * Restyles the host activity's action bar each time it runs: a ColorDrawable of 0, which is
     * fully transparent, as background, and the back arrow tinted black with SRC_ATOP, which keeps
     * the arrow's shape and replaces its color. l() is cast to c.b.c.g_2, so the host must be of
     * that type.
     */
    @Override
    public void m0() {
        J = true;

        ((c.b.c.g_2) l()).u().d();

        c.b.c.a ab = ((c.b.c.g_2) l()).u();
        int start = 0;
        //顏色
        ColorDrawable colorDrawable = new ColorDrawable(start);
        ((c.b.c.t)ab).f.setPrimaryBackground(colorDrawable);
        ((c.b.c.g_2) l()).u().c(true);

        Drawable drawable = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        drawable.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t)((c.b.c.g_2) l()).u()).g.t(drawable);
        F0(true); //上面的箭頭

    }

    @Override
    public void o0() {
        J = true;
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragView = inflater.inflate(R.layout.fragment_corpclassplaytab1, container, false);
        // 修改寬高
        int width = AppState.screenWidth; // 取得螢幕寬度
        // 取得imageview物件
        mainImage = (ImageView) fragView.findViewById(R.id.mainImageView);
        mainImage.getLayoutParams().width = width;
        // Height keeps a 750:200 ratio to the screen width using integer division, e.g. 1080 px
        // wide gives 1080 * 200 / 750 = 288 px, and 720 px gives 192 px.
        mainImage.getLayoutParams().height = (width * 200 / 750);
        // Needed because the layout params were changed in place; without it the new size may not
        // be applied.
        mainImage.requestLayout();

        webView = (WebView)fragView.findViewById(R.id.activity_main_webview);
        pdfText = (TextView)fragView.findViewById(R.id.txtPdf);
        contentText = (TextView)fragView.findViewById(R.id.txtContent);
        zoomText = (TextView)fragView.findViewById(R.id.txtZoom);
        headText = (TextView)fragView.findViewById(R.id.txthead);
        headText1 = (TextView)fragView.findViewById(R.id.txthead1);
        playLayout = (LinearLayout) fragView.findViewById(R.id.LinearPlay);
        playLayout1 = (LinearLayout) fragView.findViewById(R.id.LinearPlay1);
        mainImageLayout = (LinearLayout) fragView.findViewById(R.id.LinearMainImg);

        songImage1 = (ImageView) fragView.findViewById(R.id.CorpsongImg1);
        songTitle1 = (TextView) fragView.findViewById(R.id.CorpsongTitle1);
        songViews1 = (TextView) fragView.findViewById(R.id.CorpsongView1);
        playButton1 = (ImageButton) fragView.findViewById(R.id.btnCorpPlay1);

        songImage2 = (ImageView) fragView.findViewById(R.id.CorpsongImg2);
        songTitle2 = (TextView) fragView.findViewById(R.id.CorpsongTitle2);
        songViews2 = (TextView) fragView.findViewById(R.id.CorpsongView2);
        playButton2 = (ImageButton) fragView.findViewById(R.id.btnCorpPlay2);

        // One listener serves both play buttons and tells them apart by comparing the clicked view
        // with playButton1 and playButton2.
        View.OnClickListener playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 寫入暫存播放資料表
                dbHelper = new DatabaseHelper(o());
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // TNowPlay is emptied first, so after the inserts it holds only the chosen list.
                dbHelper.deleteTable(db, "TNowPlay");

                // The empty default is kept only if v is neither button; then the table stays
                // empty and an empty list is played.
                List<Episode> tempList = new ArrayList<Episode>();

                if(v.equals(playButton1)) {
                    tempList = list1;
                }

                if(v.equals(playButton2)) {
                    tempList = list2;
                }


                for(int i = 0 ; i < tempList.size(); i++){
                    Episode episode = tempList.get(i);

                    // The 13 values are bound in the column order listed; insertion order follows
                    // list order.
                    db.execSQL("insert into TNowPlay(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{episode.getId(), episode.getName(), episode.getImage(), episode.getFile(), episode.getDescription(), episode.getBuildDate(), episode.getDuration(), episode.getViews(), episode.getShowName(), episode.getAuthor(),episode.getShowId(), episode.getShowImg(),episode.getHtmldesc()});
                }

                // Playback starts at index 0 of the same list just written to TNowPlay, with five
                // boolean flags passed as they stand.
                dbHelper.close();
                ((MainActivity)o()).controller.playWithOptions(tempList, 0, true, true, false, false, true);

            }
        };

        playButton1.setOnClickListener(playClickListener);
        playButton2.setOnClickListener(playClickListener);

        return fragView;
    }

    /**
     * Appends one episode to list1 and shows it in the first row. The id is the fragment's
     * thisTitle, so both rows share one id; the name is reused as description and HTML
     * description. Views stay "" on the episode, while txtviews appears only in the row text after
     * the 收聽數 label. The row views come from the fragment, so W must already have set them or this
     * throws NullPointerException.
     */
    public static void addFirstItem(ClassPlayFragment classPlayFragment, String txtFileName, String imageUrl, String audioUrl, String txtDuration, String txtviews) {
        //建立episode到episode list裡
        Episode episode = Helpers.newEpisode(classPlayFragment.list1);
        episode.setId(classPlayFragment.thisTitle);//episode id
        episode.setName(txtFileName);//name
        episode.setImage( imageUrl);//image
        episode.setFile(audioUrl);//audio file
        episode.setDuration(txtDuration);//duration
        episode.setDescription(txtFileName);//description
        episode.setHtmldesc(txtFileName);//html desc
        episode.setBuildDate("");//build date
        episode.setViews("");//views
        episode.setShowName("");//show name
        episode.setAuthor("");//author
        episode.setIsPlay("");//is play
        episode.setShowId("");//show id
        episode.setShowImg("");//show image

        classPlayFragment.list1.add(episode);

        d.c.a.g_2<Drawable> thumbnail = d.c.a.b_2.e(classPlayFragment.songImage1).m(imageUrl);
        d.c.a.p.e_2 requestOptions1 = (d.c.a.p.e_2) Helpers.placeholderOptions(R.mipmap.ic_launcher);
        requestOptions1 = (d.c.a.p.e_2) Helpers.centerCrop(requestOptions1.f(), true);
        // The thumbnail loads imageUrl into songImage1 with the launcher icon as placeholder,
        // center crop and corners rounded by 20.
        Helpers.applyRoundedCorners(20, requestOptions1, true, thumbnail).w( classPlayFragment.songImage1);

        classPlayFragment.songTitle1.setText(txtFileName);
        classPlayFragment.songViews1.setText("收聽數："+txtviews);

    }

    /**
     * Same steps as addFirstItem, but it appends to list2 and fills the second row's views.
     */
    public static void addSecondItem(ClassPlayFragment classPlayFragment, String txtFileName, String imageUrl, String audioUrl, String txtDuration, String txtviews) {
        //建立episode到episode list裡
        Episode episode = Helpers.newEpisode(classPlayFragment.list2);
        episode.setId(classPlayFragment.thisTitle);//episode id
        episode.setName(txtFileName);//name
        episode.setImage( imageUrl);//image
        episode.setFile(audioUrl);//audio file
        episode.setDuration(txtDuration);//duration
        episode.setDescription(txtFileName);//description
        episode.setHtmldesc(txtFileName);//html desc
        episode.setBuildDate("");//build date
        episode.setViews("");//views
        episode.setShowName("");//show name
        episode.setAuthor("");//author
        episode.setIsPlay("");//is play
        episode.setShowId("");//show id
        episode.setShowImg("");//show image

        classPlayFragment.list2.add(episode);

        d.c.a.g_2<Drawable> thumbnail = d.c.a.b_2.e(classPlayFragment.songImage2).m(imageUrl);
        d.c.a.p.e_2 requestOptions1 = (d.c.a.p.e_2) Helpers.placeholderOptions(R.mipmap.ic_launcher);
        requestOptions1 = (d.c.a.p.e_2) Helpers.centerCrop(requestOptions1.f(), true);
        Helpers.applyRoundedCorners(20, requestOptions1, true, thumbnail).w( classPlayFragment.songImage2);

        classPlayFragment.songTitle2.setText(txtFileName);
        classPlayFragment.songViews2.setText("收聽數："+txtviews);

    }

    /**
     * Only the home item is handled: it triggers the activity's back press when attached and
     * reports the item as consumed; any other item returns false and is left to other handlers.
     */
    @Override
    public boolean f0(MenuItem item) {
        switch (item.getItemId()) {
            //返回鍵
            case android.R.id.home:
                if(l() != null)
                {
                    l().onBackPressed();
                }
                return true;
            default:
                return false;

        }
    }
}
