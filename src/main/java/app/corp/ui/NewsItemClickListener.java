/*
 * Click handler for one NewsListAdapter row. It keeps the adapter, key, position and holder given
 * when it is built. On click it passes the key, the adapter's current count, that fixed position
 * and the holder's h() to the adapter's listener.onItemClick.
 */
package app.corp.ui;

import android.view.View;

import bridge.RecyclerView;

public final class NewsItemClickListener implements View.OnClickListener {

    public final NewsListAdapter owner;
    public final CorpExpItemViewHolder holder;
    public final String key;

    public final int position;

    @Override
    public final void onClick(View view) {
        NewsListAdapter newsListAdapter = this.owner;
        RecyclerView.b0 viewHolder = this.holder;
        // count is read from the adapter at click time, while position is the value captured at
        // construction.
        newsListAdapter.listener.onItemClick(this.key, newsListAdapter.count, this.position, viewHolder.h());

    }

    public NewsItemClickListener(NewsListAdapter newsListAdapter, String key, int position, CorpExpItemViewHolder expItemViewHolder) {
        this.owner = newsListAdapter;
        this.key = key;
        this.position = position;
        this.holder = expItemViewHolder;
    }
}
