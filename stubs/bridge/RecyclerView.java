// Bridge: carries the shrunk nested names of androidx.recyclerview.widget.RecyclerView
// (b0 = RecyclerView.ViewHolder, e_2 = RecyclerView.Adapter). No class can add nested names to the
// real RecyclerView, so files that use RecyclerView only to reach these names import this class in
// its place. It is never a view itself.
package bridge;

import android.view.View;
import android.view.ViewGroup;

public final class RecyclerView {

    private RecyclerView() {
    }

    /** Shrunk name for RecyclerView.ViewHolder. */
    public static class b0 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        /** itemView. */
        public final View b;

        public b0(View itemView) {
            super(itemView);
            b = itemView;
        }

        /** getAdapterPosition(). */
        public int h() {
            return getAdapterPosition();
        }
    }

    /**
     * Shrunk name for RecyclerView.Adapter: the library's onCreateViewHolder, onBindViewHolder,
     * getItemCount and getItemViewType run the shrunk j, h, a and c that subclasses override.
     */
    public abstract static class e_2 extends androidx.recyclerview.widget.RecyclerView.Adapter<b0> {
        /** The adapter's observers, as the code reaches them to send change notices. */
        public final DataObservable a_4 = new DataObservable();
        /**
         * hasStableIds. The code sets it before the adapter gets its first observer (that is,
         * before setAdapter), and it is handed on to setHasStableIds at that point.
         */
        public boolean b;

        /** onCreateViewHolder. */
        public abstract b0 j(ViewGroup parent, int viewType);

        /** onBindViewHolder. */
        public abstract void h(b0 holder, int position);

        /** getItemCount. */
        public abstract int a();

        /** getItemViewType. */
        public int c(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public b0 onCreateViewHolder(ViewGroup parent, int viewType) {
            return j(parent, viewType);
        }

        @Override
        public void onBindViewHolder(b0 holder, int position) {
            h(holder, position);
        }

        @Override
        public int getItemCount() {
            return a();
        }

        @Override
        public int getItemViewType(int position) {
            return c(position);
        }

        @Override
        public void registerAdapterDataObserver(
                androidx.recyclerview.widget.RecyclerView.AdapterDataObserver observer) {
            // The real setHasStableIds throws IllegalStateException once the adapter has
            // observers. Here b is handed on only when the first observer registers, so a later
            // change to b is ignored silently instead of throwing.
            if (!hasObservers() && b != hasStableIds()) {
                setHasStableIds(b);
            }
            super.registerAdapterDataObserver(observer);
        }

        /** The shrunk notify calls of the adapter's observable, handed on to the adapter. */
        public final class DataObservable {
            /** hasObservers. */
            public boolean a() {
                return hasObservers();
            }

            /** notifyChanged: every row may have changed. */
            public void b() {
                notifyDataSetChanged();
            }

            /** notifyItemRangeChanged. */
            public void d(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            /** notifyItemRangeInserted. */
            public void e(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            /** notifyItemRangeRemoved. */
            public void f(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        }
    }
}
