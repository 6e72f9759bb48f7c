/*
 * Drives drag-to-reorder and swipe-to-remove for a RecyclerView through ItemTouchHelper, editing
 * the items list of the KindAdapter it was built with. getMovementFlags picks the allowed gestures
 * from the layout manager. onMove swaps two entries and onSwiped removes one, and each follows
 * with the matching notify call so the data and the rows stay in step. onChildDraw fades a row
 * while it is swiped, and onSelectedChanged and clearView tell holders that implement
 * DragStateListener when a gesture starts and ends.
 */
package app.subject.drag;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import app.home.KindAdapter;

/**
 * Swipe回調事件使用
 * 滑動
 * 選取
 * 推動
 */
public class SwipeCallback extends ItemTouchHelper.Callback {

    /**
     * Must really be a KindAdapter, because onMove and onSwiped cast it to that type to reach its
     * items list.
     */
    public final DragMarker dragAdapter;

    public SwipeCallback(DragMarker adapter) {
        dragAdapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        //取消拖曳時復原
        viewHolder.itemView.setAlpha(1.0f);

        // Only holders that implement DragStateListener hear that the gesture ended; all others
        // only get their alpha reset above.
        if (viewHolder instanceof DragStateListener) {
            DragStateListener stateListener = (DragStateListener) viewHolder;
            stateListener.onItemCleared();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;

        //網格與線性佈局支援移動方向
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            //都開放全參數
            dragFlags =
                    ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            swipeFlags = 0; //禁止滑動
        } else {
            //僅開放上下
            dragFlags =
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN;

            //僅開放左右滑動
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }

        // makeMovementFlags packs both sets into one int; a zero swipe set means grid items can be
        // dragged in four directions but never swiped.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false leaves both rows where they are, so only rows of the same view type can
        // trade places.
        if (source.getItemViewType() != target.getItemViewType()) {
            //自主訂出不同類型的目標項目不允許排序
            return false;
        }

        // Positions are read before the swap, and the data is swapped before notifyItemMoved;
        // dragging row 2 onto row 3 swaps list indexes 2 and 3 and animates one step.
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        KindAdapter kindAdapter = (KindAdapter) dragAdapter;

        //交換資料位置並通知UI
        Collections.swap(kindAdapter.items, fromPosition, toPosition);
        kindAdapter.notifyItemMoved(fromPosition, toPosition);

        //源項目更換位置
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The same index is used for the removal and the notify call, so the rows below shift up
        // by one to match the list.
        int position = viewHolder.getAdapterPosition();
        KindAdapter kindAdapter = (KindAdapter) dragAdapter;
        kindAdapter.items.remove(position);
        kindAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with swipe distance: on a 400 px wide row, dX of -100 gives 1 -
            // 100/400 = 0.75, reaching 0 at full width. The translation is set by hand because
            // super is not called for swipes.
            float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //在ACTION_STATE_IDLE 中，選取的項目會是null
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // The instanceof test is also false for a null holder.
            if (viewHolder instanceof DragStateListener) {
                DragStateListener stateListener = (DragStateListener) viewHolder;
                stateListener.onItemSelected();
            }
        }
    }
}
