/*
 * One section of a sectioned list, made of a titled header and one row per SectionEntry, built
 * from the section_ex5_item and section_ex5_header layouts. The header's moreButton gets a
 * ShowListClickListener for this section. Each row shows the entry's name and author, loads its
 * img through Helpers with the same settings as NowPlayAdapter, and gets a ShowDataClickListener
 * with the entry id and row holder.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import bridge.RecyclerView;

import java.util.List;

import app.common.Helpers;

import tw.bridanex.R;

public final class SectionAdapter extends Section {

    public final String title;
    public final String sectionId;
    public final List<SectionEntry> items;
    public final Listener listener;

    public SectionAdapter(String title,
                   String sectionId, List<SectionEntry> items, Listener listener) {
        super(SectionParameters.builder()
                .c(R.layout.section_ex5_item)
                .b(R.layout.section_ex5_header)
                .a());

        this.title = title;
        this.sectionId = sectionId;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int a() {
        // The row count comes straight from items, so each entry, duplicates included, gets its
        // own row.
        return items.size();
    }

    @Override
    public RecyclerView.b0 b(View view) {
        return new TitleViewHolder(view);
    }

    @Override
    public RecyclerView.b0 c(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void e(RecyclerView.b0 holder) {
        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;

        titleViewHolder.titleView.setText(title);

        // A new listener is made on every header bind and refers back to this section, so it can
        // reach title, sectionId and items.
        titleViewHolder.moreButton.setOnClickListener(
                new ShowListClickListener(this));

    }

    @Override
    public void f(RecyclerView.b0 holder, int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final SectionEntry item = items.get(position);
        final String itemId = item.id;
        itemViewHolder.title.setText(item.name);
        itemViewHolder.subtitle.setText(item.author);

        d.c.a.g_2<Drawable> request = d.c.a.b_2.e(itemViewHolder.image)
                .m(item.img);
        Helpers.applyRoundedCorners(20, (d.c.a.p.e_2) Helpers.centerCrop(((d.c.a.p.e_2) Helpers.placeholderOptions(R.mipmap.ic_launcher)).f(), true), true,
                request)
                .w( itemViewHolder.image);

        // itemId is read at bind time, so the listener keeps the id of the entry this row showed
        // when it was bound.
        itemViewHolder.view.setOnClickListener(
                new ShowDataClickListener(this,
                        itemId,itemViewHolder));

    }

    /**
     * Declares no methods. SubKindFragment implements it and passes itself to each section it
     * builds.
     */
    public interface Listener {
    }
}
