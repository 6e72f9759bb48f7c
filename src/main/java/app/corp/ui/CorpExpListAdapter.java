/*
 * Shows a list of NewsItem entries as one section of a sectioned list. The builder picks the row
 * layout and the header layout. Rows get a CorpExpItemViewHolder and the header gets a
 * CorpItemViewHolder. The header shows the section title at a width taken from the stored screen
 * width. Each row shows its item's trimmed title. A row click goes to ExpItemClickListener, which
 * receives this adapter, the item id, the position and the holder.
 */
package app.corp.ui;

import android.content.Context;
import android.view.View;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import bridge.RecyclerView;

import java.util.List;

import app.common.AppState;
import tw.bridanex.R;

public final class CorpExpListAdapter extends Section {
    public final String title;
    public final int sectionCount;
    public final List<NewsItem> items;
    public final ItemClickListener itemClickListener;

    public CorpExpListAdapter(String title, String home, int sectionCount, List<NewsItem> items, final ItemClickListener itemClickListener, final Context context) {
        super(createConfig().a());
        this.title = title;
        this.sectionCount = sectionCount;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    private static SectionParameters.Builder createConfig() {
        SectionParameters.Builder builder = SectionParameters.builder();
        builder.c(R.layout.corpext_list_item);
        builder.b(R.layout.section_corpnewslist_header);
        return builder;
    }

    @Override
    public int a() {
        // The row count comes straight from items, so rows map one to one onto list entries by
        // position.
        return items.size();
    }

    @Override
    public RecyclerView.b0 b(View view) {
        return new CorpItemViewHolder(view);
    }

    @Override
    public RecyclerView.b0 c(View view) {
        return new CorpExpItemViewHolder(view);
    }

    @Override
    public void e(RecyclerView.b0 viewHolder) {

        CorpItemViewHolder holder = (CorpItemViewHolder) viewHolder;
        holder.titleView.setText(title);


        int width = AppState.screenWidth;
        // The header width is the stored screen width less 100. With a width of 1080 this gives
        // 980.
        holder.headerView.getLayoutParams().width = width - 100;
        // 沒有標題時隱藏標頭
        if(title.equals("")) {
            holder.headerView.getLayoutParams().height = 0;
        }
    }

    @Override
    public void f(RecyclerView.b0 viewHolder, final int position) {
        CorpExpItemViewHolder holder = (CorpExpItemViewHolder) viewHolder;
        NewsItem item = items.get(position);
        final String uid = item.id;

        // Only the name view is filled, with surrounding whitespace trimmed. The image and
        // description views stay as inflated.
        holder.name.setText(item.title.trim());

        holder.root.setOnClickListener(new ExpItemClickListener(this, uid, position, holder));
    }

    public interface ItemClickListener {
        /**
         * The row click contract: it receives the item id, the section count given to the
         * constructor, and two positions.
         */
        void onItemClick(String uid, int sectionCount, int position, int rowPosition);
    }
}
