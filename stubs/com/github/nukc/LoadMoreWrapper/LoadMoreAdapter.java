// Small replacement for the unserved load-more RecyclerView adapter library (LoadMoreWrapper's
// LoadMoreAdapter): wraps an adapter (mAdapter) and adds a footer row while loading more is on
// (mLoadMoreEnabled). When the footer row is shown, the listener (mOnLoadMoreListener) is asked
// once for more rows; its Enabled argument turns loading more off (setLoadMoreEnabled(false)),
// which drops the footer. The next request waits until the wrapped adapter's rows change.
// mFooterResId = the footer's layout (View.NO_ID = a built-in spinner).
// a_4 and b (stable ids) come from the RecyclerView.Adapter bridge it extends.
package com.github.nukc.LoadMoreWrapper;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import bridge.RecyclerView;

public class LoadMoreAdapter extends RecyclerView.e_2 {

    public interface OnLoadMoreListener {
        void onLoadMore(Enabled enabled);
    }

    public final class Enabled {
        public void setLoadMoreEnabled(boolean enabled) {
            LoadMoreAdapter.this.setLoadMoreEnabled(enabled);
        }
    }

    private static final int FOOTER_TYPE = -0x4c4d;

    public final RecyclerView.e_2 mAdapter;
    public int mFooterResId = View.NO_ID;
    public boolean mLoadMoreEnabled = true;
    public OnLoadMoreListener mOnLoadMoreListener;

    private final Enabled enabled = new Enabled();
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

    public LoadMoreAdapter(RecyclerView.e_2 adapter) {
        this.mAdapter = adapter;
    }

    public void setLoadMoreEnabled(boolean enable) {
        if (mLoadMoreEnabled == enable) {
            return;
        }
        mLoadMoreEnabled = enable;
        loading = false;
        if (enable) {
            notifyItemInserted(mAdapter.getItemCount());
        } else {
            notifyItemRemoved(mAdapter.getItemCount());
        }
    }

    private boolean isFooter(int position) {
        return mLoadMoreEnabled && position == mAdapter.getItemCount();
    }

    @Override
    public int a() {
        return mAdapter.getItemCount() + (mLoadMoreEnabled ? 1 : 0);
    }

    @Override
    public int c(int position) {
        return isFooter(position) ? FOOTER_TYPE : mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return isFooter(position) ? Long.MIN_VALUE : mAdapter.getItemId(position);
    }

    @Override
    public RecyclerView.b0 j(ViewGroup parent, int viewType) {
        if (viewType != FOOTER_TYPE) {
            return mAdapter.onCreateViewHolder(parent, viewType);
        }
        View footer;
        if (mFooterResId != View.NO_ID) {
            footer = LayoutInflater.from(parent.getContext()).inflate(mFooterResId, parent, false);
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
            mAdapter.onBindViewHolder(holder, position);
            return;
        }
        if (loading || mOnLoadMoreListener == null) {
            return;
        }
        loading = true;
        // asked after this layout pass, since the listener may change the rows
        main.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadMoreEnabled && mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore(enabled);
                }
            }
        });
    }

    @Override
    public void registerAdapterDataObserver(androidx.recyclerview.widget.RecyclerView.AdapterDataObserver observer) {
        if (!hasObservers()) {
            mAdapter.registerAdapterDataObserver(rowsObserver);
        }
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(androidx.recyclerview.widget.RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        if (!hasObservers()) {
            mAdapter.unregisterAdapterDataObserver(rowsObserver);
        }
    }
}
