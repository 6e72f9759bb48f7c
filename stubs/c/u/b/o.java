// Bridge: shrunk name for androidx.recyclerview.widget.ItemTouchHelper (o.g_2 = its SimpleCallback).
// The fields the code reads (m = the callback, r = the attached RecyclerView, t = velocity tracker,
// h / i = drag offsets) are kept here, since the library's own fields are not open to other packages.
package c.u.b;

import android.graphics.Canvas;
import android.view.VelocityTracker;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import bridge.RecyclerView.b0;

public class o extends ItemTouchHelper {
    /** The callback. */
    public final CallbackFlags m;
    /** The RecyclerView attached by i(). */
    public RecyclerView r;
    /** Velocity tracker of a drag. */
    public VelocityTracker t;
    /** Drag offset x. */
    public float h;
    /** Drag offset y. */
    public float i;

    public o(ItemTouchHelper.Callback callback) {
        super(callback);
        m = new CallbackFlags(callback);
    }

    /** attachToRecyclerView. */
    public void i(RecyclerView recyclerView) {
        r = recyclerView;
        attachToRecyclerView(recyclerView);
    }

    /** select(holder, actionState): starts a drag (ACTION_STATE_DRAG) or a swipe of the holder. */
    public void s(b0 holder, int actionState) {
        // Here any state but swipe, ACTION_STATE_IDLE included, starts a drag, while the library's
        // select with the idle state ends the current drag or swipe.
        if (actionState == ACTION_STATE_SWIPE) {
            startSwipe(holder);
        } else {
            startDrag(holder);
        }
    }

    /** The helper's callback as the code reaches it. */
    public static final class CallbackFlags {
        public final ItemTouchHelper.Callback callback;

        CallbackFlags(ItemTouchHelper.Callback callback) {
            this.callback = callback;
        }

        /** getAbsoluteMovementFlags: the movement flags with start / end turned into left / right. */
        public int d(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            int flags = callback.getMovementFlags(recyclerView, holder);
            return callback.convertToAbsoluteDirection(flags, ViewCompat.getLayoutDirection(recyclerView));
        }
    }

    /**
     * Shrunk name for ItemTouchHelper.SimpleCallback: the library's calls run the shrunk methods
     * subclasses override (j = onMove, l = onSwiped, k = onSelectedChanged, h = onChildDraw,
     * i = onChildDrawOver, a = clearView, b = convertToAbsoluteDirection).
     */
    public abstract static class g_2 extends ItemTouchHelper.SimpleCallback {

        public g_2(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }

        /** onMove. */
        public abstract boolean j(RecyclerView recyclerView, b0 viewHolder, b0 target);

        /** onSwiped. */
        public abstract void l(b0 viewHolder, int direction);

        /** onSelectedChanged; the holder is null when the state goes back to idle. */
        public void k(b0 viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        /** onChildDraw. */
        public void h(Canvas c, RecyclerView recyclerView, b0 viewHolder, float dX, float dY,
                      int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        /** onChildDrawOver. */
        public void i(Canvas c, RecyclerView recyclerView, b0 viewHolder, float dX, float dY,
                      int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        /** clearView. */
        public void a(RecyclerView recyclerView, b0 viewHolder) {
            super.clearView(recyclerView, viewHolder);
        }

        /** convertToAbsoluteDirection. */
        public int b(int flags, int layoutDirection) {
            return super.convertToAbsoluteDirection(flags, layoutDirection);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            // Holders must be b0 here, and any other ViewHolder throws ClassCastException, while
            // the library takes every ViewHolder.
            return j(recyclerView, (b0) viewHolder, (b0) target);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            l((b0) viewHolder, direction);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            k((b0) viewHolder, actionState);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            h(c, recyclerView, (b0) viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
            i(c, recyclerView, (b0) viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            a(recyclerView, (b0) viewHolder);
        }

        @Override
        public int convertToAbsoluteDirection(int flags, int layoutDirection) {
            return b(flags, layoutDirection);
        }
    }
}
