// Small replacement for the unserved sectioned RecyclerView adapter library: one section
// (Section): an optional header row and a() item rows, made from the layouts in its
// SectionParameters.
// a() = item count, b(view) = header holder, c(view) = item holder, e(holder) = bind the header,
// f(holder, position) = bind item number position of this section.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import bridge.RecyclerView;

public abstract class Section {
    public final SectionParameters parameters;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    public abstract int a();

    public abstract RecyclerView.b0 b(View view);

    public abstract RecyclerView.b0 c(View view);

    public abstract void e(RecyclerView.b0 holder);

    public abstract void f(RecyclerView.b0 holder, int position);

    final boolean hasHeader() {
        return parameters.headerResourceId != null;
    }

    final int rowCount() {
        return (hasHeader() ? 1 : 0) + a();
    }
}
