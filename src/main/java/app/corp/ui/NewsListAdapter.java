/*
 * Binds one header and one row per NewsItem. The header is sized from AppState.screenWidth and
 * collapsed when the title is empty. Each row shows the trimmed title and description, an image
 * requested from imageUrl, and a click listener bound to that row.
 */
package app.corp.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import bridge.RecyclerView;

import java.util.List;

import app.common.Helpers;
import app.common.AppState;
import tw.bridanex.R;

/**
 * A sectioned list of NewsItem rows under one header. Clicks go to NewsItemClickListener with the
 * item's id and position.
 */
public final class NewsListAdapter extends Section {

    public interface ItemClickListener {
        void onItemClick(String id, int section, int position, int adapterPosition);
    }

    public final String title;
    public final int count;
    public final List<NewsItem> items;
    public final ItemClickListener listener;

    /**
     * list is stored as the same object, so later changes to it show up on the next bind.
     */
    public NewsListAdapter(String title, String subtitle, int count,
                    List<NewsItem> list, ItemClickListener listener, Context context) {

        super(SectionParameters.builder()
                .c(R.layout.corpnews_list_item)
                .b(R.layout.section_corpnewslist_header)
                .a());
        this.title = title;
        this.count = count;
        this.items = list;
        this.listener = listener;
    }

    /**
     * The row count equals items.size(), and an empty list gives a section with no rows.
     */
    @Override
    public int a() {
        return this.items.size();
    }

    /**
     * Creates the holder type that e casts to, so the two must change together.
     */
    @Override
    public RecyclerView.b0 b(View view) {
        return new CorpItemViewHolder(view);
    }

    /**
     * Creates the holder type that f casts to.
     */
    @Override
    public RecyclerView.b0 c(View view) {
        return new CorpExpItemViewHolder(view);
    }

    @Override
    public void e(RecyclerView.b0 holder) {
        CorpItemViewHolder headerHolder = (CorpItemViewHolder) holder;
        headerHolder.titleView.setText(this.title);

        // Example: a screenWidth of 1080 sets the width to 980.
        int screenWidth = AppState.screenWidth;
        headerHolder.b.getLayoutParams().width = screenWidth - 100;

        // An empty title hides the header.
        if (this.title.equals("")) {
            // Only an exactly empty title collapses the header; a title made of spaces keeps its
            // height.
            headerHolder.b.getLayoutParams().height = 0;
        }
    }

    @Override
    public void f(RecyclerView.b0 holder, int position) {
        CorpExpItemViewHolder itemHolder = (CorpExpItemViewHolder) holder;
        NewsItem news = this.items.get(position);
        final String id = news.id;

        // Both texts are trimmed, so whitespace around the data is not shown.
        itemHolder.name.setText(news.title.trim());
        itemHolder.desc.setText(news.description.trim());

        d.c.a.g_2<Drawable> requestBuilder = d.c.a.b_2.e(itemHolder.image).m(news.imageUrl);
        Helpers.applyRoundedCorners(30, (d.c.a.p.e_2) Helpers.centerCrop(((d.c.a.p.e_2) Helpers.placeholderOptions(R.mipmap.ic_launcher)).f(), true), true,
                requestBuilder).w(itemHolder.image);

        // The listener captures the item's id and, at bind time, its position.
        itemHolder.root.setOnClickListener(new NewsItemClickListener(this, id, position, itemHolder));
    }
}
