/*
 * Handles a tap on a playlist row according to adapter.source. With "from_fragment" it opens a
 * PlayListEpisodeFragment for the tapped playlist in R.id.frame_layout. With "from_activity" it
 * calls app.setPlayListEpisode with "Y" and finishes the PlayListActivity. Any other source does
 * nothing.
 */
package app.mylist;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import c.m.b.c0;

import tw.bridanex.R;
import tw.bridanex.ui.dashboard.PlayListActivity;

public class PlayListItemClickListener implements View.OnClickListener {

    public final PlayListAdapter adapter;
    public final int position;
    public final PlayListItem item;


    public PlayListItemClickListener(PlayListAdapter adapter, int position, PlayListItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        if (adapter.source.equals("from_fragment")) {

            Log.i("PlayList item click", adapter.source);

            // Reads the row by the position saved at bind time rather than by the stored item.
            String playlistid = adapter.items.get(position).id;
            String playlistname = adapter.items.get(position).name;

            //建Fragment並把Listid塞到arg裡面
            c.m.b.m_2 episodeFragment = new PlayListEpisodeFragment();
            Bundle args = new Bundle();
            // These keys must match the ones PlayListEpisodeFragment reads in S.
            args.putString("playlistid", playlistid);
            args.putString("playlistname", playlistname);
            episodeFragment.D0(args);

            // adapter.context must be a c.b.c.g_2 here, and a PlayListActivity in the
            // from_activity branch, or the casts throw.
            c0 fragmentManager = ( (c.b.c.g_2) adapter.context ).p();
            c.m.b.a fragmentTransaction = new c.m.b.a(fragmentManager);
            fragmentTransaction.i(R.id.frame_layout, episodeFragment, null);
            fragmentTransaction.e(null);
            fragmentTransaction.f();

        }

        if (adapter.source.equals("from_activity")) {

            Log.i("PlayList item click", adapter.source);

            adapter.app.setPlayListEpisode(item.id, adapter.listId, "Y");

            ((PlayListActivity) adapter.context).finish();

        }

    } // onClick

}
