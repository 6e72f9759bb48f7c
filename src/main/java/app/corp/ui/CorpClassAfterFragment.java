/*
 * Builds the after-class page. S reads thisTitle from its Bundle, shows a cancelable loading
 * dialog and passes a request for the CorpGetMainAfter string plus thisTitle to queue.a, with
 * ClassInfoResponseListener and ClassInfoErrorListener. W inflates the layout, sizes the header
 * image and gives both play buttons one listener. The static addSong methods use views set in W,
 * so W must have run before the response calls them. A press copies the chosen one-item list into
 * TNowPlay and hands it to MainActivity's controller. m0 styles the action bar and f0 handles its
 * home item.
 */
package app.corp.ui;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.corp.model.Episode;
import c.b.c.t;
import d.a.c.c_2;
import d.a.c.h_2;
import d.c.a.b_2;
import d.c.a.g_2;
import d.c.a.p.e_2;
import tw.bridanex.MainActivity;
import tw.bridanex.R;

/**
 * Class page with a header image and up to two playable tracks, filled by
 * ClassInfoResponseListener from a request keyed by thisTitle.
 * It is the after-class (課後) tab of CorpTabsFragment.
 */
public class CorpClassAfterFragment extends c.m.b.m_2 {

    public ProgressDialog loadingDialog;
    /**
     * Appended without a separator or encoding to the CorpGetMainAfter string; with no Bundle it
     * stays empty and the bare string is requested.
     */
    public String thisTitle="";

    public ImageView mainImage;
    public TextView headText;
    public TextView headSubText;
    public ImageView songImage1;
    public ImageView songImage2;
    public TextView songTitle1;
    public TextView songTitle2;
    public ImageButton playButton1;
    public ImageButton playButton2;
    public LinearLayout playLayout1;
    public LinearLayout playLayout2;
    /**
     * Each holds at most one episode: the matching addSong method replaces it and the play
     * listener reads it. An empty list means that track has not arrived.
     */
    public List<Episode> firstSongList=new ArrayList<Episode>();
    public List<Episode> secondSongList=new ArrayList<Episode>();

    /**
     * A new helper is created on every button press and closed at the end of that press.
     */
    public DatabaseHelper dbHelper = null;

    @Override
	public void S(Bundle savedInstanceState) {
		super.S(savedInstanceState);
        // On releases below P the requested orientation is left as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // The Bundle in field l supplies thisTitle; without a Bundle, thisTitle keeps its empty
        // default.
        Bundle b = this.l;
        if (b != null) {
            // A missing "thisTitle" key leaves null, which is appended to the URL as the text
            // "null".
            thisTitle = b.getString("thisTitle");
        }

        // Only ClassInfoResponseListener dismisses this dialog. It is cancelable, so the user can
        // also close it.
        loadingDialog = new ProgressDialog(o());
        loadingDialog.setMessage("Loading...");
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(true);
        loadingDialog.show();

        // The URL is the String that H returns for CorpGetMainAfter, followed directly by
        // thisTitle.
        String url = this.H(R.string.CorpGetMainAfter);
        d.a.c.i_2 queue = c.p.g0.a.z(o());
        // ClassInfoResponseListener fills the page and closes the dialog; ClassInfoErrorListener
        // drops failures.
        h_2 jsonArrayRequest = new d.a.c.p.a(0, url + thisTitle, null,
                new ClassInfoResponseListener(this),new ClassInfoErrorListener(this));

        // The same c_2(0, 0, 1.0F) value is set on CorpClassTabFragment's request.
        jsonArrayRequest.m_3 = new c_2(0, 0, 1.0F);
        queue.a(jsonArrayRequest);
	}

	@Override
    public void X() {
        J = true;
    }

    @Override
    public void m0() {
        J = true;

        ((c.b.c.g_2)l()).u().d();
        // The activity from l() is cast to c.b.c.g_2 for every action bar call, so this fragment
        // needs a host of that type.
        c.b.c.a actionBar=((c.b.c.g_2)l()).u();
        // A ColorDrawable of Color.TRANSPARENT gives the bar no visible background of its own.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        ((t)actionBar).f.setPrimaryBackground(colorDrawable);
        ((c.b.c.g_2)l()).u().c(true);
        Drawable backArrow = c.i.c.a.getDrawable(l(),R.drawable.abc_ic_ab_back_material);
        // The stock back arrow is tinted black to show against the transparent bar set above.
        backArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((t)((c.b.c.g_2)l()).u()).g.t(backArrow);

        F0(true);

    }

    @Override
    public void o0() {
        J = true;

    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the view is returned and its caller attaches it.
        View view = inflater.inflate(R.layout.fragment_corpclassplaytab3, container, false);

        // If AppState.screenWidth is still 0 here, both the width and the derived height become 0
        // and the image takes no space.
        int scrWidth = AppState.screenWidth;
        mainImage = (ImageView) view.findViewById(R.id.mainImageView);
        mainImage.getLayoutParams().width = scrWidth;
        // Height keeps a 200:750 ratio to screen width, using integer division. For example, a
        // width of 1080 gives 1080*200/750 = 288.
        mainImage.getLayoutParams().height = scrWidth*200/750;
        mainImage.requestLayout();

        headText=(TextView)view.findViewById(R.id.txthead);
        headSubText=(TextView)view.findViewById(R.id.txthead1);

        playLayout1=(LinearLayout)view.findViewById(R.id.LinearPlay);
        playLayout2=(LinearLayout)view.findViewById(R.id.LinearPlay1);
        songImage1=(ImageView)view.findViewById(R.id.CorpsongImg1);
        songTitle1=(TextView)view.findViewById(R.id.CorpsongTitle1);
        playButton1=(ImageButton)view.findViewById(R.id.btnCorpPlay1);
        songImage2=(ImageView)view.findViewById(R.id.CorpsongImg2);
        songTitle2=(TextView)view.findViewById(R.id.CorpsongTitle2);
        playButton2=(ImageButton)view.findViewById(R.id.btnCorpPlay2);

        // Replaces the now-playing table with the chosen list and starts playback
        View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper = new DatabaseHelper(o());
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // The table is cleared first, so it only ever holds the list just chosen; an empty
                // list leaves it empty.
                dbHelper.deleteTable(db, "TNowPlay");
                // The empty default is replaced by reference, not copied, so the rows inserted and
                // the list played are the very firstSongList or secondSongList object.
                List<Episode> episodeList=new ArrayList<>();
                if(v.equals(playButton1)){
                    episodeList=firstSongList;
                }
                if(v.equals(playButton2)){
                    episodeList=secondSongList;
                }
                // Rows go in one statement at a time without a transaction; since each list holds
                // at most one episode, this is a single insert.
                for (int i=0; i<episodeList.size(); i++){
                    Episode episode=episodeList.get(i);
                    // The column list and the 13 bound values must stay in the same order, with
                    // one placeholder per column.
                    db.execSQL("insert into TNowPlay" +"(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc)" +
                            " values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{episode.id, episode.name, episode.img, episode.mp3,
                                    episode.description, episode.buildDate, episode.duration,
                                    episode.views, episode.showName, episode.author,
                                    episode.showId, episode.showImg, episode.htmlDesc});
                }
                // The helper is closed before playback. startPlaylist gets the in-memory list, not
                // rows read back from the table.
                dbHelper.close();

                // The o() result is cast to MainActivity, so a press under any other host throws
                // ClassCastException.
                MainActivity mainActivity =(MainActivity)o();

                // Playback starts at index 0 of the chosen list.
                mainActivity.controller.play(episodeList,0, true,true, true);
            }
        };
        // One listener serves both buttons and tells them apart with equals on the clicked view.
        playButton1.setOnClickListener(ocl);
        playButton2.setOnClickListener(ocl);
        return view;
    }

    /**
     * The list is cleared first, so it holds at most one episode: the latest track passed in.
     */
    public static void addSongToFirstList(CorpClassAfterFragment fragment, String titlename, String pictureUrl, String playUrl, String duration) {
        fragment.firstSongList.clear();
        Episode episode=new Episode();
        // The episode id is the page's thisTitle, so both tracks on a page share one id.
        episode.id = fragment.thisTitle;
        // titlename is used for name, description and htmlDesc alike.
        episode.name = titlename;
        episode.img = pictureUrl;
        episode.mp3 = playUrl;
        episode.description = titlename;
        episode.duration = duration;
        episode.htmlDesc = titlename;
        // Fields with no source data get empty strings, so every column written to TNowPlay
        // receives a value.
        episode.buildDate = "";
        episode.views = "";
        episode.showName = "";
        episode.author = "";
        episode.isPlay = "";
        episode.showId = "";
        episode.showImg = "";
        // The list now holds exactly this episode, which the first play button writes to TNowPlay
        // and plays.
        fragment.firstSongList.add(episode);

        // pictureUrl goes straight into the image load, and the same value is kept in episode.img
        // for TNowPlay.
        g_2<Drawable> imgRequest = b_2.e(fragment.songImage1).m(pictureUrl);
        // These image options match the header image and the corp logo; keep them in step.
        e_2 defaultOptions = (e_2) new e_2().j(R.mipmap.ic_launcher).f();
        defaultOptions = (e_2) defaultOptions.p(new CenterCrop(),true);
        defaultOptions = (e_2) defaultOptions.p(new RoundedCorners(20),true);
        imgRequest.a(defaultOptions).w(fragment.songImage1);

        fragment.songTitle1.setText(titlename);
    }

    /**
     * Same as addSongToFirstList, but for the second track, its list and its views.
     */
    public static void addSongToSecondList(CorpClassAfterFragment fragment, String titlename, String pictureUrl, String playUrl, String duration) {
        // Mirrors addSongToFirstList line for line, so any change to the episode fields or image
        // options must be made in both.
        fragment.secondSongList.clear();
        Episode episode=new Episode();
        episode.id = fragment.thisTitle;
        episode.name = titlename;
        episode.img = pictureUrl;
        episode.mp3 = playUrl;
        episode.description = titlename;
        episode.duration = duration;
        episode.htmlDesc = titlename;
        episode.buildDate = "";
        episode.views = "";
        episode.showName = "";
        episode.author = "";
        episode.isPlay = "";
        episode.showId = "";
        episode.showImg = "";
        fragment.secondSongList.add(episode);

        g_2<Drawable> imgRequest = b_2.e(fragment.songImage2).m(pictureUrl);
        e_2 defaultOptions = (e_2) new e_2().j(R.mipmap.ic_launcher).f();
        defaultOptions = (e_2) defaultOptions.p(new CenterCrop(),true);
        defaultOptions = (e_2) defaultOptions.p(new RoundedCorners(20),true);
        imgRequest.a(defaultOptions).w(fragment.songImage2);

        fragment.songTitle2.setText(titlename);
    }

    @Override
    public boolean f0(MenuItem item) {
        // Only android.R.id.home is handled. It calls onBackPressed when l() is non-null and
        // reports the item as consumed either way; all other items return false.
        switch (item.getItemId()) {
            default:
                return false;
            case android.R.id.home:
                if (l() != null) {
                    l().onBackPressed();
                }
                return true;
        }
    }

}
