// Small replacement for the unserved load-more RecyclerView adapter library (LoadMoreAdapter,
// shrunk name d.e.a.a.a): wraps an adapter (d_4) and adds a footer row while loading more is on
// (p). When the footer row is shown, the listener (l, an l_2) is asked once for more rows; its
// g_2 argument turns loading more off (a(false)), which drops the footer. The next request waits
// until the wrapped adapter's rows change. f = the footer's layout (-1 = a built-in spinner).
// a_4 and b (stable ids) come from the RecyclerView.Adapter bridge it extends.
package d.e.a.a;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import bridge.RecyclerView;

public class a extends RecyclerView.e_2 {

    public interface l_2 {
        void a(g_2 loadMoreAdapter);
    }

    public final class g_2 {
        public void a(boolean enabled) {
            setLoadMoreEnabled(enabled);
        }
    }

    private static final int FOOTER_TYPE = -0x4c4d;

    public final RecyclerView.e_2 d_4;
    public int f = -1;
    public boolean p = true;
    public l_2 l;

    private final g_2 enabled = new g_2();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loading;

    private final androidx.recyclerview.widget.RecyclerView.AdapterDataObserver rowsObserver =
            new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    loading = false;
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    loading = false;
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    loading = false;
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    loading = false;
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    loading = false;
                    notifyDataSetChanged();
                }
            };

    public a(RecyclerView.e_2 adapter) {
        this.d_4 = adapter;
    }

    private void setLoadMoreEnabled(boolean enable) {
        if (p == enable) {
            return;
        }
        p = enable;
        loading = false;
        if (enable) {
            notifyItemInserted(d_4.getItemCount());
        } else {
            notifyItemRemoved(d_4.getItemCount());
        }
    }

    private boolean isFooter(int position) {
        return p && position == d_4.getItemCount();
    }

    @Override
    public int a() {
        return d_4.getItemCount() + (p ? 1 : 0);
    }

    @Override
    public int c(int position) {
        return isFooter(position) ? FOOTER_TYPE : d_4.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return isFooter(position) ? Long.MIN_VALUE : d_4.getItemId(position);
    }

    @Override
    public RecyclerView.b0 j(ViewGroup parent, int viewType) {
        if (viewType != FOOTER_TYPE) {
            return d_4.onCreateViewHolder(parent, viewType);
        }
        View footer;
        if (f != -1) {
            footer = LayoutInflater.from(parent.getContext()).inflate(f, parent, false);
        } else {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            box.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            footer = box;
        }
        return new RecyclerView.b0(footer);
    }

    @Override
    public void h(RecyclerView.b0 holder, int position) {
        if (!isFooter(position)) {
            d_4.onBindViewHolder(holder, position);
            return;
        }
        if (loading || l == null) {
            return;
        }
        loading = true;
        // asked after this layout pass, since the listener may change the rows
        main.post(new Runnable() {
            @Override
            public void run() {
                if (p && l != null) {
                    l.a(enabled);
                }
            }
        });
    }

    @Override
    public void registerAdapterDataObserver(androidx.recyclerview.widget.RecyclerView.AdapterDataObserver observer) {
        if (!hasObservers()) {
            d_4.registerAdapterDataObserver(rowsObserver);
        }
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(androidx.recyclerview.widget.RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        if (!hasObservers()) {
            d_4.unregisterAdapterDataObserver(rowsObserver);
        }
    }
}
