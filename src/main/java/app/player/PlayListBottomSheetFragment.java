/*
 * Lists the episodes stored in the TNowPlay table inside a bottom sheet and lets the user flip
 * their order by build date. W finds the list view and calls loadEpisodes, which rebuilds a new
 * adapter from the table on each call. The sort button toggles the shared AppState.sortOrder and
 * calls loadEpisodes again. S stores the fragment in the static instance field.
 */
package app.player;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.corp.model.Episode;
import app.corp.model.EpisodeAdapter;

import d.f.a.c.i.e_2;

import tw.bridanex.R;

public class PlayListBottomSheetFragment extends e_2 {

    public RecyclerView episodeList;
    public EpisodeAdapter episodeAdapter;

    /**
     * Set in S to the most recently created fragment of this class.
     */
    public static PlayListBottomSheetFragment instance;

    public DatabaseHelper dbHelper = null;

    /**
     * Requires episodeList to be set by W first. Each call opens its own helper and database,
     * replaces the adapter and reads every row, so the list is rebuilt rather than appended to.
     */
    public void loadEpisodes() {

        SQLiteDatabase db;

        dbHelper = new DatabaseHelper(o());
        db = dbHelper.getWritableDatabase();

        episodeAdapter = new EpisodeAdapter(o());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(o(), LinearLayoutManager.VERTICAL, false);
        episodeList.setLayoutManager(linearLayoutManager);
        episodeList.setAdapter(episodeAdapter);

        String queryString;
        queryString = "SELECT * FROM TNowPlay ";
        // With sortOrder "" the rows come back in table order. After one sort click it is "Desc"
        // and the query ends in "order by builddate Desc".
        if (!AppState.sortOrder.equals("")) {
            queryString = "SELECT * FROM TNowPlay order by builddate " + AppState.sortOrder + " ";
        }
        Cursor cursor = db.rawQuery(queryString, null);

        // column 11 is not read
        while (cursor.moveToNext()) {
            Episode episode = new Episode();
            episode.id  = cursor.getString(0);
            episode.name  = cursor.getString(1);
            episode.img   = cursor.getString(2);
            episode.mp3   = cursor.getString(3);
            episode.description   = cursor.getString(4);
            episode.buildDate   = cursor.getString(5);
            episode.duration= cursor.getString(6);
            episode.views   = cursor.getString(7);
            episode.showName   = cursor.getString(8);
            episode.author   = cursor.getString(9);
            episode.isPlay   = cursor.getString(10);
            episode.showId= cursor.getString(12);
            episode.showImg= cursor.getString(13);
            episode.htmlDesc= cursor.getString(14);

            episodeAdapter.episodes.add(episode);
            // count is kept in step with episodes by hand, one increment per added row.
            episodeAdapter.count++;
        }
        // The cursor and then the helper are closed only after the cursor has been read to the end.
        cursor.close();
        dbHelper.close();
        episodeAdapter.notifyDataSetChanged();
    }


    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        instance=this;

        // loadEpisodes replaces the helper created here with its own.
        dbHelper = new DatabaseHelper(o());
        AppState.logScreenView(o(), "現正播放清單", "PlayListBottomSheetFragment");

    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_list_bottom_sheet, container, false);

        episodeList =view.findViewById(R.id.idEpisode);

        loadEpisodes();

        final ImageButton sortButton = (ImageButton) view.findViewById(R.id.btnSort);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( !v.equals(sortButton) ) return;
                // "" and "Asc" both become "Desc", "Desc" becomes "Asc", and any other value stays
                // unchanged before the reload.
                if (AppState.sortOrder.equals("Asc") || AppState.sortOrder.equals("")) AppState.sortOrder = "Desc";
                else if (AppState.sortOrder.equals("Desc")) AppState.sortOrder = "Asc";

                loadEpisodes();
            }
        });

        return view;
    }


}
