/*
 * Replaces the now-playing queue with a whole episode list and starts playback from the tapped
 * entry. The adapter's listener must be a Tab1Fragment whose o() is a MainActivity. On click, the
 * fragment's writable database is reopened and TNowPlay emptied. One row is then inserted for each
 * Episode in the fragment's list at adapter.listIndex. The database is closed, and the same list
 * and position go to the activity's controller.
 */
package app.home;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.List;

import app.corp.model.Episode;
import tw.bridanex.MainActivity;
import tw.bridanex.ui.home.Tab1Fragment;

public final class PlayAllClickListener implements View.OnClickListener {
    public final SectionedListAdapter adapter;
    public final int position;
    public final PreviewViewHolder holder;
    public final String episodeId;
    public PlayAllClickListener(SectionedListAdapter adapter, String episodeId, int position, PreviewViewHolder holder) {
        this.adapter = adapter;
        this.episodeId = episodeId;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.h();
        Tab1Fragment fragment = (Tab1Fragment) adapter.listener;
        // The chained assignment stores the new handle in fragment.database, and the inserts and
        // close below use it through that field.
        SQLiteDatabase database = fragment.database = fragment.dbHelper.getWritableDatabase();
        fragment.dbHelper.deleteTable(database, "TNowPlay");
        // The list is looked up by the adapter's listIndex; position only picks the starting
        // episode.
        List list = fragment.lists.get(adapter.listIndex);
        for (int i = 0; i < list.size(); i++) {
            Episode episode = (Episode) list.get(i);
            Object[] args = {episode.id, episode.name, episode.img, episode.mp3, episode.description,
                    episode.buildDate, episode.duration, episode.views, episode.showName, episode.author,
                    episode.showId, episode.showImg, episode.htmlDesc};
            // The 13 columns match the 13 args in order, so adding a column means editing both
            // together.
            fragment.database.execSQL("insert into TNowPlay(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    args);
        }
        // The table is closed before playback starts. The controller receives the in-memory list,
        // not the table.
        fragment.database.close();
        ((MainActivity) fragment.o()).controller.play(list, position, true, true, false);
    }
}
