/*
 * Defers adding the show's episode rows when the list asks for more. Each request schedules
 * ShowDetailFragment.appendEpisodes 1200 ms later on the episode list view, and turns off further
 * requests once the paging counters show the end.
 */
package app.corp.model;

import com.github.nukc.LoadMoreWrapper.LoadMoreAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class DelayedEpisodeListLoader implements LoadMoreAdapter.OnLoadMoreListener {
    public final JSONArray items;
    public final EpisodeDetailHandler owner;

    public DelayedEpisodeListLoader(EpisodeDetailHandler owner, JSONArray items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
        // Example: totalCount 12 and pageEnd 12 turn loading off, but the append below is still
        // scheduled for this call.
        if (owner.owner.totalCount <= 5 || owner.owner.pageEnd==owner.owner.totalCount) {
            // 沒有更多資料
            enabled.setLoadMoreEnabled(false);
        }
        owner.owner.episodeList.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ShowDetailFragment.appendEpisodes(owner.owner, items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1200L);
    }

}
