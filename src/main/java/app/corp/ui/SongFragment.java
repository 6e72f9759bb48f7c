/*
 * Shows one song with a play button, built from three strings passed through newInstance. S reads
 * them back from the arguments, o0 turns them into a one-episode playlist and shows the title, and
 * W inflates the layout and wires the button. A tap rewrites the TNowPlay table from the playlist
 * and starts playback through the activity's controller, so the button plays something only after
 * o0 has filled the playlist.
 */
package app.corp.ui;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.common.Helpers;
import app.common.DatabaseHelper;
import app.corp.model.Episode;
import tw.bridanex.MainActivity;
import tw.bridanex.R;

public class SongFragment extends c.m.b.m_2 {
    /**
     * These keep "" only when there are no arguments; if the bundle lacks a key, getString returns
     * null for it.
     */
    public String songName="";
    public String songUrl="";
    public String songDuration="";
    public ImageButton playButton;
    public TextView titleView;

    public DatabaseHelper dbHelper = null;
    public List<Episode> playlist = new ArrayList<Episode>();

    public SongFragment(){

    }
    @Override
    public void S(Bundle savedInstanceState) {

        super.S(savedInstanceState);

        //禁止手機橫向
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Portrait is forced only on API 28 and later.
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The keys must match the ones written in newInstance.
        if (l != null) {
            songName = l.getString("songname");
            songUrl = l.getString("songmp3");
            songDuration = l.getString("songduration");
        }


    }

    @Override
    public void X() {
        J = true;

    }
    /**
     * Same action bar styling as ClassPlayFragment: a transparent background and a black back
     * arrow.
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

    /**
     * titleView is set in W, so W must have run before this, or setText throws
     * NullPointerException.
     */
    @Override
    public void o0() {
        J = true;
        //建立episode到episode list裡
        Episode episode = Helpers.newEpisode(playlist);
        episode.setId("");//episode id
        episode.setName(songName);  //name
        episode.setImage("");   //image
        episode.setFile(songUrl);   //audio file
        episode.setDuration(songDuration);  //duration
        episode.setDescription(songName);   //description
        episode.setHtmldesc(songName);  //html desc
        episode.setBuildDate("");   //build date
        episode.setViews("");   //views
        episode.setShowName("");   //show name
        episode.setAuthor(""); //author
        episode.setIsPlay(""); //is play
        episode.setShowId(""); //show id
        episode.setShowImg(""); //show image
        // The playlist is cleared first, so repeated runs keep the one song.
        playlist.clear();
        playlist.add(episode);

        titleView.setText(songName); //顯示 title
    }

    /**
     * Builds the fragment with its arguments under the keys that S reads back.
     */
    public static SongFragment newInstance(String mTitle, String mUrl, String mDuration) {
        SongFragment fragment = new SongFragment();
        Bundle args = new Bundle();
        args.putString("songname", mTitle);
        args.putString("songmp3", mUrl);
        args.putString("songduration", mDuration);
        fragment.D0(args);
        return fragment;
    }
    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_corpexpfile, container, false);

        ImageView mainImage = (ImageView) fragmentView.findViewById(R.id.CorpsongImg);
        titleView = (TextView) fragmentView.findViewById(R.id.CorpsongTitle);
        playButton = (ImageButton) fragmentView.findViewById(R.id.btnCorpPlay);

        playButton
                .setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                public void onClick(View v) {

                        // 寫入暫存播放資料表
                        dbHelper = new DatabaseHelper(o());
                        // A new helper is opened on each tap; TNowPlay is deleted and then
                        // refilled from the playlist before the helper is closed.
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        dbHelper.deleteTable(db, "TNowPlay");

                        for(int i = 0 ; i < playlist.size(); i++){
                            Episode episode = playlist.get(i);

                            db.execSQL("insert into TNowPlay(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{episode.getId(), episode.getName(), episode.getImage(), episode.getFile(), episode.getDescription(), episode.getBuildDate(), episode.getDuration(), episode.getViews(), episode.getShowName(), episode.getAuthor(),episode.getShowId(), episode.getShowImg(),episode.getHtmldesc()});
                        }

                        // Playback uses the same playlist from index 0; o() must be a MainActivity
                        // for the cast that follows.
                        dbHelper.close();
                        ((MainActivity)o()).controller.play(playlist, 0, true, true, false);
                    }

                });

        return fragmentView;
    }

    /**
     * Home triggers the activity's back press when attached and returns true; other items return
     * false.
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
