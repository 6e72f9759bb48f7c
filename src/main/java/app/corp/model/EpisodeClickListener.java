/*
 * Handles a tap on an episode row by rewriting the TNowPlay table from the adapter's episodes. It
 * then starts playback at the tapped position or, for a locked row, shows a purchase dialog. The
 * lock rule is shared with EpisodeAdapter's binding: position above 1, saleStatus "3" and viewMode
 * "0".
 */
package app.corp.model;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.player.PlayListBottomSheetFragment;
import tw.bridanex.MainActivity;
import tw.bridanex.R;

public class EpisodeClickListener implements View.OnClickListener {
    public final EpisodeAdapter adapter;
    public final int position;
    public final EpisodeAdapter.EpisodeViewHolder holder;

    public EpisodeClickListener(EpisodeAdapter adapter, int position, EpisodeAdapter.EpisodeViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Episode episode;
        adapter.database=new DatabaseHelper(adapter.context);
        SQLiteDatabase sd=adapter.database.getWritableDatabase();
        // TNowPlay is emptied first, so afterwards it holds only the rows inserted below.
        adapter.database.deleteTable(sd,"TNowPlay");

        for(int i=0;i<adapter.episodes.size();++i){

            // Locked episodes of an unpurchased show are not queued
            if(i>1 && AppState.saleStatus.equals("3") && AppState.viewMode.equals("0"))
                break;

            episode=adapter.episodes.get(i);
            // The thirteen columns and thirteen values are paired by order, so a new column must
            // be added to both lists.
            sd.execSQL("insert into TNowPlay(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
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

        adapter.database.close();

        // The queue has already been rewritten before this check, so tapping a locked row still
        // replaces TNowPlay.
        if(position>1 && AppState.saleStatus.equals("3") && AppState.viewMode.equals("0")) {
            Drawable infoIcon= adapter.context.getDrawable(R.drawable.msg_info);
            adapter.appGlobals.showDialog("此節目要先購買才能解鎖",infoIcon,adapter.context);
        } else {

            ((MainActivity)adapter.context).controller.play(adapter.episodes,position,true,true,false);
            // The title turns colorPrimary at once, the same color EpisodeAdapter uses for
            // episodes flagged isPlay "Y".
            holder.title.setTextColor(adapter.context.getResources().getColor(R.color.colorPrimary));

            d.f.a.c.i.e_2 bottomSheetFragment= PlayListBottomSheetFragment.instance;
            if (bottomSheetFragment != null) {
                bottomSheetFragment.N0();
            }

        }
    }
}
