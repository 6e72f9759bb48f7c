/*
 * Shows one section of a sectioned RecyclerView list: a header row with the section title and a
 * button, followed by one row per EpisodePreview. The section library asks this class for its item
 * count, creates header and preview holders from inflated views, and binds them, using the layouts
 * set in configure. The header button and each bound row get listeners that hold this section, so
 * they can read its public fields.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import bridge.RecyclerView;

import java.util.List;

import app.common.Helpers;
import app.common.AppState;
import tw.bridanex.R;

public final class SectionedListAdapter extends Section {
    public final String sectionId;
    public final String header;
    public final int listIndex;
    public final List<EpisodePreview> items;
    public final Listener listener;

    private static SectionParameters.Builder configure(SectionParameters.Builder builder) {
        builder.c(R.layout.vertical_list_item);
        builder.b(R.layout.section_tablelist_header);
        return builder;
    }

    public SectionedListAdapter(String title,  String sectionId,  int listIndex, List<EpisodePreview> items,  Listener listener) {
        super(configure(SectionParameters.builder()).a());
        this.header = title;
        this.sectionId = sectionId;
        this.listIndex = listIndex;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int a() {
        // Only the item rows are counted here.
        return items.size();
    }

    @Override
    public RecyclerView.b0 b(View view) {
        return new TitleViewHolder(view);
    }

    @Override
    public RecyclerView.b0 c(View view) {
        return new PreviewViewHolder(view);
    }

    @Override
    public void e(RecyclerView.b0 vh) {
        TitleViewHolder titleHolder = (TitleViewHolder) vh;
        titleHolder.b.setBackgroundResource(R.drawable.header_white);
        titleHolder.titleView.setText(header);

        // A new listener is made on every header bind, and it holds this section.
        titleHolder.moreButton.setOnClickListener(new HotClickListener(SectionedListAdapter.this));

        // Header width is the screen width less 100, so an AppState.screenWidth of 1080 gives a
        // width of 980.
        int containerWidth = AppState.screenWidth - 100;
        titleHolder.b.getLayoutParams().width = containerWidth;

    }

    @Override
    public void f(RecyclerView.b0 vh, int position) {
        final PreviewViewHolder holder = (PreviewViewHolder) vh;
        final EpisodePreview item = items.get(position);

        String id = item.id;

        // Both texts are trimmed, and every newline is also removed from the description, so a
        // description of "\nA\nB " shows as "AB".
        holder.name.setText(item.name.trim());
        holder.description.setText(item.description.trim().replace("\n", ""));

        // The image load runs 300 ms after binding, on the Looper of the thread that creates the
        // Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The request loads item.img with DiskCacheStrategy.ALL, then passes through the
                // Helpers placeholder, center-crop and corner options, with 30 as the corner
                // value, before the result goes into holder.image.
                d.c.a.g_2<Drawable> request = (d.c.a.g_2) d.c.a.b_2.e(holder.image).m(item.img).d(DiskCacheStrategy.ALL);
                Helpers.applyRoundedCorners(30, (d.c.a.p.e_2) Helpers.centerCrop(((d.c.a.p.e_2) Helpers.placeholderOptions(R.mipmap.ic_launcher)).f(), true),
                        true, request).w(holder.image);
            }
        }, 300);

        // The row listener keeps the id and position captured at this bind.
        holder.itemView.setOnClickListener(new PlayAllClickListener(SectionedListAdapter.this, id, position, holder));
    }
    public interface Listener {
    }
}
