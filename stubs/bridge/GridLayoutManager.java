// Bridge: carries the shrunk nested name of androidx.recyclerview.widget.GridLayoutManager
// (c_2 = GridLayoutManager.SpanSizeLookup, c = getSpanSize). It is never a layout manager itself.
package bridge;

public final class GridLayoutManager {

    private GridLayoutManager() {
    }

    /** Shrunk name for GridLayoutManager.SpanSizeLookup: the library's getSpanSize runs c. */
    public abstract static class c_2 extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
        /** getSpanSize. */
        public abstract int c(int position);

        @Override
        public int getSpanSize(int position) {
            return c(position);
        }
    }
}
