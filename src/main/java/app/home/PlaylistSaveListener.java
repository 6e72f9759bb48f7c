/*
 * Click handler for a NowPlayAdapter row. It replaces the TNowPlay table with the adapter's full
 * episode list in list order, then starts play of that list at the tapped position through
 * MainActivity's controller, with the first two flags true. The saved rows make NowPlayLoader find
 * a non-empty table and skip its own first-run insert.
 */
package app.home;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.common.DatabaseHelper;
import app.corp.model.Episode;
import tw.bridanex.MainActivity;

public class PlaylistSaveListener implements View.OnClickListener {
    public final NowPlayAdapter adapter;
    public final int position;

    public PlaylistSaveListener(NowPlayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A new DatabaseHelper is created on every tap and stored on the adapter. adapter.context
        // must be a MainActivity, or the cast at the end throws.
        adapter.databaseHelper = new DatabaseHelper(adapter.context);
        SQLiteDatabase writeDb = adapter.databaseHelper.getWritableDatabase();
        // The table is emptied first, so after a tap it holds exactly the adapter's items,
        // duplicates included.
        adapter.databaseHelper.deleteTable(writeDb, "TNowPlay");
        for(int i = 0; i< adapter.items.size(); i++){
            Episode episode = adapter.items.get(i);
            writeDb.execSQL("insert into TNowPlay(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{episode.id,episode.name,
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
                            episode.htmlDesc,
                    });
        }
        // The helper is closed before play starts, so the rows are already written when the
        // controller is called.
        adapter.databaseHelper.close();
        ((MainActivity)adapter.context).controller.play(adapter.items,  position,  true,  true,  false);
    }
}
