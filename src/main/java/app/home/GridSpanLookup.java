/*
 * Gives each grid position a span of 3 or 1 from the int that the fragment's sectionAdapter
 * returns for it through c. sectionAdapter is read on every call, so it must already be set.
 */
package app.home;

import androidx.recyclerview.widget.GridLayoutManager;

public class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final SubKindFragment fragment;
    public GridSpanLookup(SubKindFragment fragment){
        super();
        this.fragment=fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = fragment.sectionAdapter.c(position);
        // For example, 0, 6 or 12 give offset 0 and fill the row, while 7 gives offset 1 and takes
        // a single column.
        int offset = viewType % 6;
        // spans all three grid columns or just one
        return (offset == 0) ? 3 : 1;
    }
}
