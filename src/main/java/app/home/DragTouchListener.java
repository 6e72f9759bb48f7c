/*
 * Starts a drag of one list row as soon as a finger goes down on the view it is attached to,
 * repeating the fragment's ItemTouchHelper start-drag steps inline. On ACTION_DOWN it checks the
 * flags the helper reports for this holder, then checks that the holder's view is a child of the
 * helper's RecyclerView, resets tracking state and hands the holder over in drag state; if a check
 * fails, it logs why. Every path returns false, so the touch is never consumed.
 */
package app.home;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import bridge.RecyclerView;

import tw.bridanex.ui.home.kindItemFragment;

public class DragTouchListener implements View.OnTouchListener {
    public final KindAdapter adapter;
    public final KindAdapter.KindViewHolder holder;

    public DragTouchListener(KindAdapter adapter, KindAdapter.KindViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // start dragging the holder with the fragment's ItemTouchHelper
            RecyclerView.b0 dragHolder = this.holder;
            // adapter.callback must be a kindItemFragment, or this cast throws ClassCastException.
            c.u.b.o touchHelper = ((kindItemFragment) adapter.callback).itemTouchHelper;
            String message;
            // When the masked bits of the flags for this holder are zero, nothing starts and the
            // logged message reports that dragging is not enabled.
            if ((touchHelper.m.d(touchHelper.r, dragHolder) & 0xff0000) == 0) {
                message = "Start drag has been called but dragging is not enabled";
            } else {
                if (dragHolder.b.getParent() == touchHelper.r) {
                    VelocityTracker tracker = touchHelper.t;
                    // A tracker left from an earlier gesture is recycled before a fresh one
                    // replaces it.
                    if (tracker != null) {
                        tracker.recycle();
                    }
                    touchHelper.t = VelocityTracker.obtain();
                    touchHelper.i = 0.0F;
                    touchHelper.h = 0.0F;
                    touchHelper.s(dragHolder, ItemTouchHelper.ACTION_STATE_DRAG);
                    // Returning false even after the drag starts leaves the event free for other
                    // handlers.
                    return false;
                }
                message = "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.";
            }
            Log.e("ItemTouchHelper", message);
        }
        return false;
    }
}
