/*
 * Shows one course's pre-class audio: setup reads "thisTitle" from the bundle held in field l,
 * shows a loading dialog and queues a request to a string-resource URL ending in that title, with
 * ClassPlayResponseListener and ClassPlayErrorListener as callbacks. The inflated view exposes a
 * header image, a web view and two episode rows. The static addEpisodeToList1/2 helpers fill
 * ModelAudioList and ModelAudioList2 and the matching row. Tapping a row's play button rewrites
 * the TNowPlay table from that row's list and then hands the same list to the activity's
 * controller, starting at index 0.
 */
package app.corp.ui;

import android.app.Activity;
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

public class CorpClassPlayFragment extends c.m.b.m_2 {
    public ProgressDialog loadingDialog;

    public WebView webView;
    public TextView zoomText;

    public TextView mainHead;
    public TextView subHead;

    public LinearLayout play1,play2;

    public ImageView songImgSet1;
    public TextView songTitleSet1;
    public ImageButton btnPlay1;

    public ImageView songImgSet2;
    public TextView songTitleSet2;
    public ImageButton btnPlay2;

    /**
     * Backs btnPlay1; only addEpisodeToList1 appends to it, and the play handler reads it when
     * btnPlay1 is tapped. ModelAudioList2 pairs with btnPlay2 the same way.
     */
    public List<Episode> ModelAudioList = new ArrayList<Episode>();
    public List<Episode> ModelAudioList2 = new ArrayList<Episode>();

    /**
     * Replaced by a new helper on every play tap and closed at the end of that tap.
     */
    public DatabaseHelper dbHelper = null;

    public ImageView image;
    /**
     * Used both as the suffix of the request URL and as the id of every Episode added by the two
     * static helpers, so all queued rows share it.
     */
    public String title ="";
    public CorpClassPlayFragment() {

    }

    /**
     * Appends one episode to ModelAudioList2 and shows it in the second row. Fields with no source
     * are set to "" so every column bound in the play handler gets a non-null string. Each call
     * overwrites the row image and title, so after adding "A" then "B" the row shows "B" while the
     * list holds both.
     */
    public static void addEpisodeToList2(CorpClassPlayFragment fragment, String name, String img, String mp3, String duration) {
        Episode audio = Helpers.newEpisode(fragment.ModelAudioList2);
        audio.id = fragment.title;
        audio.name = name;
        audio.img = img;
        audio.mp3 = mp3;
        audio.duration = duration;
        audio.description = name;
        audio.htmlDesc = name;
        audio.buildDate = "";
        audio.views = "";
        audio.showName = "";
        audio.author = "";
        audio.isPlay = "";
        audio.showId = "";
        audio.showImg = "";
        fragment.ModelAudioList2.add(audio);
        // Image request for the second row's view, given a corner value of 20, centre-crop options
        // and the launcher icon as placeholder before loading into songImgSet2.
        d.c.a.g_2<Drawable> request = d.c.a.b_2.e(fragment.songImgSet2).m(img);
        Helpers.applyRoundedCorners(20,
                (d.c.a.p.e_2) Helpers.centerCrop(((d.c.a.p.e_2) Helpers.placeholderOptions(R.mipmap.ic_launcher)).f(), true),
                true, request).w(fragment.songImgSet2);
        fragment.songTitleSet2.setText(name);
    }

    /**
     * Same as addEpisodeToList2 but for ModelAudioList and the first row's songImgSet1 and
     * songTitleSet1.
     */
    public static void addEpisodeToList1(CorpClassPlayFragment fragment, String name, String img, String mp3, String duration) {
        Episode audio = Helpers.newEpisode(fragment.ModelAudioList);
        audio.id = fragment.title;
        audio.name = name;
        audio.img = img;
        audio.mp3 = mp3;
        audio.duration = duration;
        audio.description = name;
        audio.htmlDesc = name;
        audio.buildDate = "";
        audio.views = "";
        audio.showName = "";
        audio.author = "";
        audio.isPlay = "";
        audio.showId = "";
        audio.showImg = "";
        fragment.ModelAudioList.add(audio);
        d.c.a.g_2<Drawable> request = d.c.a.b_2.e(fragment.songImgSet1).m(img);
        Helpers.applyRoundedCorners(20,
                (d.c.a.p.e_2) Helpers.centerCrop(((d.c.a.p.e_2) Helpers.placeholderOptions(R.mipmap.ic_launcher)).f(), true),
                true, request).w(fragment.songImgSet1);
        fragment.songTitleSet1.setText(name);
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        // Portrait is forced only on API 28 (P) and above; older devices keep their current
        // orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Activity activityRef = this.l();
            activityRef.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Bundle bundle = this.l;
        // With no bundle, title stays "" and the URL is just the resource text.
        if (bundle != null){
            title = bundle.getString("thisTitle");
        }

        // Shown before the request is queued so the user sees progress. DialogWebViewClient
        // dismisses a dialog by this field name when its page finishes, and cancelable lets the
        // user close it earlier.
        this.loadingDialog = new ProgressDialog(o());
        this.loadingDialog.setMessage("Loading...");
        this.loadingDialog.setIndeterminate(false);
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.show();

        // The title is appended directly: a title of "42" gives the resource text followed by
        // "42".
        String url = H(R.string.CorpGetMainBefore) + title;

        d.a.c.i_2 queue = c.p.g0.a.z(o());
        d.a.c.h_2 request = new d.a.c.p.a(0, url, null, new ClassPlayResponseListener(this), new ClassPlayErrorListener(this));
        // Set on the request before it is queued, so these settings govern this request.
        request.m_3 = new d.a.c.c_2(0, 0, 1.0F);
        queue.a(request);
    }

    @Override
    public void X() {
        super.X();
    }

    @Override
    public void m0() {
        super.m0();
        ((c.b.c.g_2) l()).u().d();
        c.b.c.a ab = ((c.b.c.g_2) l()).u();
        ((c.b.c.t) ab).f.setPrimaryBackground(new ColorDrawable(0x00000000));
        ((c.b.c.g_2) l()).u().c(true);
        Drawable upArrow = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP tints the back arrow's drawn pixels black while keeping its shape.
        upArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t) ((c.b.c.g_2) l()).u()).g.t(upArrow);
        F0(true);
    }

    @Override
    public void o0() {
        super.o0();
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_corpclassplaytab1, container, false);

        // Named height but holds the screen width: the image spans the full width at a 750:200
        // ratio, so 1080 gives 1080 * 200 / 750 = 288 after integer division.
        int newHeight = AppState.screenWidth;
        image = (ImageView) view.findViewById(R.id.mainImageView);
        image.getLayoutParams().width = newHeight;
        image.getLayoutParams().height = newHeight * 200 / 750;
        image.requestLayout();

        webView = (WebView) view.findViewById(R.id.activity_main_webview);
        zoomText = (TextView) view.findViewById(R.id.txtZoom);

        mainHead = (TextView)view.findViewById(R.id.txthead);
        subHead = (TextView)view.findViewById(R.id.txthead1);

        play1 = (LinearLayout)view.findViewById(R.id.LinearPlay);
        play2 = (LinearLayout)view.findViewById(R.id.LinearPlay1);

        LinearLayout mainLy = (LinearLayout)view.findViewById(R.id.LinearMainImg);

        songImgSet1 = (ImageView) view.findViewById(R.id.CorpsongImg1);
        songTitleSet1 = (TextView) view.findViewById(R.id.CorpsongTitle1);
        btnPlay1 = (ImageButton) view.findViewById(R.id.btnCorpPlay1);

        songImgSet2 = (ImageView) view.findViewById(R.id.CorpsongImg2);
        songTitleSet2 = (TextView) view.findViewById(R.id.CorpsongTitle2);
        btnPlay2 = (ImageButton) view.findViewById(R.id.btnCorpPlay2);

        // Shared by both play buttons; the tapped view selects the list.
        View.OnClickListener playPlist = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbHelper = new DatabaseHelper(o());
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // Clearing first makes TNowPlay hold only the chosen list instead of adding it to
                // an earlier queue.
                dbHelper.deleteTable(db, "TNowPlay");

                List<Episode> playlist = new ArrayList<Episode>();

                // Views are compared by identity. A view that is neither button leaves the
                // playlist empty, so TNowPlay is cleared and an empty list is played.
                if (view.equals(btnPlay1)){
                    playlist = ModelAudioList;
                }
                if (view.equals(btnPlay2)){
                    playlist = ModelAudioList2;
                }

                for (int i = 0; i < playlist.size(); i++)
                {
                    Episode audio = playlist.get(i);
                    // Thirteen columns match the thirteen bound values in the same order;
                    // placeholders keep episode text from being parsed as SQL.
                    db.execSQL("insert into " + "TNowPlay" + "(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc) "
                            + "values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{audio.id,
                            audio.name,
                            audio.img,
                            audio.mp3,
                            audio.description,
                            audio.buildDate,
                            audio.duration,
                            audio.views,
                            audio.showName,
                            audio.author,
                            audio.showId,
                            audio.showImg,
                            audio.htmlDesc
                    });
                }
                // The database is closed before playback starts, so the controller receives the
                // in-memory list, not the table.
                dbHelper.close();

                ((MainActivity) o()).controller.play(playlist, 0, true, true, true);
            }
        };

        btnPlay1.setOnClickListener(playPlist);
        btnPlay2.setOnClickListener(playPlist);

        return view;
    }

    @Override
    public boolean f0(MenuItem item){

        int id = item.getItemId();
        // Only the home item is handled: it calls onBackPressed when l() is non-null and returns
        // true either way. Any other item returns false.
        if (id == android.R.id.home) {

            if (l() != null) {
                l().onBackPressed();
            }
            return true;
        }
        return false;
    }

}
