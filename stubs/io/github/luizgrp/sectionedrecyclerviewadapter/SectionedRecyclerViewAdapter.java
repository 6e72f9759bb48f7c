// Small replacement for the unserved sectioned RecyclerView adapter library: the adapter showing
// its sections one after another (SectionedRecyclerViewAdapter), on the RecyclerView.Adapter
// bridge (a = item count, c = view type, j = create, h = bind).
// addSection(section) returns the key the section was added under.
// View types: six a section (section index * 6), the header at offset 0 and item rows at offset 2,
// so a span lookup can tell headers by type % 6 == 0.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import bridge.RecyclerView;

public class SectionedRecyclerViewAdapter extends RecyclerView.e_2 {
    private static final int TYPES_PER_SECTION = 6;
    private static final int HEADER = 0;
    private static final int ITEM = 2;

    private final Map<String, Section> sections = new LinkedHashMap<>();

    public String addSection(Section section) {
        String key = UUID.randomUUID().toString();
        sections.put(key, section);
        return key;
    }

    private List<Section> list() {
        return new ArrayList<>(sections.values());
    }

    @Override
    public int a() {
        int count = 0;
        for (Section section : sections.values()) {
            count += section.rowCount();
        }
        return count;
    }

    @Override
    public int c(int position) {
        List<Section> all = list();
        for (int index = 0; index < all.size(); index++) {
            Section section = all.get(index);
            int rows = section.rowCount();
            if (position < rows) {
                boolean header = section.hasHeader() && position == 0;
                return index * TYPES_PER_SECTION + (header ? HEADER : ITEM);
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("No row at this position");
    }

    @Override
    public RecyclerView.b0 j(ViewGroup parent, int viewType) {
        Section section = list().get(viewType / TYPES_PER_SECTION);
        boolean header = viewType % TYPES_PER_SECTION == HEADER;
        int layout = header ? section.parameters.headerResourceId : section.parameters.itemResourceId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.b(view) : section.c(view);
    }

    @Override
    public void h(RecyclerView.b0 holder, int position) {
        for (Section section : list()) {
            int rows = section.rowCount();
            if (position < rows) {
                if (section.hasHeader()) {
                    if (position == 0) {
                        section.e(holder);
                    } else {
                        section.f(holder, position - 1);
                    }
                } else {
                    section.f(holder, position);
                }
                return;
            }
            position -= rows;
        }
    }
}
