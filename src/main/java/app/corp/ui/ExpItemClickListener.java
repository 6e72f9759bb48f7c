/*
 * Forwards a row click to the adapter's itemClickListener with the item name, the adapter's
 * sectionCount, a fixed position and the holder's h() value.
 */
package app.corp.ui;

import android.view.View;

public final class ExpItemClickListener implements View.OnClickListener {
    public final int position;
    public final String itemName;
    public final CorpExpItemViewHolder holder;

    public final CorpExpListAdapter adapter;

    @Override
    public final void onClick(View it) {
        // h() is read on each click, while position is fixed when the listener is built.
        int rowPosition = this.holder.h();

        adapter.itemClickListener.onItemClick(itemName, adapter.sectionCount, position, rowPosition);
    }

    public ExpItemClickListener(CorpExpListAdapter adapter, String itemName, int position, CorpExpItemViewHolder holder) {

        this.adapter = adapter;
        this.itemName = itemName;
        this.position = position;
        this.holder = holder;
    }
}
