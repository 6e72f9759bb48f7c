/*
 * Swipe handling for the recordings list. l removes the swiped row from the adapter's list, clears
 * the activity's playing flag and shows a snackbar whose action and callback receive the removed
 * item. h moves only the row's foregroundLayer and, while the swipe is active, lifts it above
 * every other row, saving its old elevation in a view tag; a restores that elevation and the
 * position.
 */
package app.profile;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import bridge.RecyclerView.b0;

import bridge.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.ArrayList;

import tw.bridanex.R;
import tw.bridanex.ui.profile.RecordingsActivity;

/**
 * Extends ItemTouchHelper.SimpleCallback to customise the Swipe Left / Right menu.
 * Swipe left/right shows a Snackbar (undo message) & removes item from the list.
 *
 */
public class SwipeCallback extends c.u.b.o.g_2 {
    /**
     * Read only in l, which casts it to RecordingsActivity; any other implementation makes that
     * cast throw ClassCastException.
     */
    public final SwipeActionListener listener;

    public interface SwipeActionListener {
    }

    public SwipeCallback(int dragDirs, int swipeDirs, SwipeActionListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public int b(int dragDirs, int swipeDirs){
        return super.b(dragDirs, swipeDirs);
    }

    @Override
    public boolean j(RecyclerView recyclerView, b0 viewHolder, b0 target) {
        // We are not implementing onMove() in this app.
        return true;
    }

    @Override
    public void l(b0 viewHolder, int direction) {
        // Callback triggered when a user swiped an item (left or right).
        viewHolder.h();
        RecordingsActivity activity = (RecordingsActivity) listener;

        if (viewHolder instanceof RecordingsAdapter.RecordingViewHolder) {

            // name, item and position are read before the removal; afterwards the same index
            // points at the following row.
            String name= activity.recordings.get(viewHolder.h()).title;
            RecordingItem item= activity.recordings.get(viewHolder.h());
            int position= viewHolder.h();
            // Remove the item from the adapter's list and notify the removal.
            RecordingsAdapter adapter = activity.adapter;
            int removePosition = viewHolder.h();
            // The item is read from activity.recordings but removed from adapter.recordings at the
            // same index, so both must hold the same rows in the same order.
            adapter.recordings.remove(removePosition);
            adapter.a_4.f(removePosition, 1);
            activity.playing = false;

            Snackbar snackbar = Snackbar
                    .j(activity.relativeLayout, name + " 將從手機刪除!", 0);
            // The action listener gets the removed item and the index it had.
            snackbar.k("回復", new InsertItemListener(activity, item, position));
            ((SnackbarContentLayout) snackbar.f.getChildAt(0)).getActionView().setTextColor(Color.YELLOW);
            snackbar.l();
            RecordingUndoSnackbarCallback undoCallback = new RecordingUndoSnackbarCallback(activity, item);
            // p may still be null here; it gets a new list before the callback is added.
            if (snackbar.p == null) {
                snackbar.p = new ArrayList<>();
            }
            snackbar.p.add(undoCallback);
        }
    }

    @Override
    public void k(b0 viewHolder, int actionState) {
        if (viewHolder != null) {
            RecordingsAdapter.RecordingViewHolder mHolder = (RecordingsAdapter.RecordingViewHolder) viewHolder;
        }
    }

    @Override
    public void h(Canvas c, RecyclerView recyclerView, b0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((RecordingsAdapter.RecordingViewHolder) viewHolder).foregroundLayer;

        if (isCurrentlyActive) {

            // The tag marks that this gesture already raised the row; without the check every
            // frame would save the raised value as the original.
            Object originalElevation = foregroundView.getTag(R.id.item_touch_helper_previous_elevation);
            if (originalElevation == null) {
                originalElevation = foregroundView.getElevation();

                // Find highest elevation from other items in the recyclerView.
                final int childCount = recyclerView.getChildCount();
                // highestZ starts at 0, so negative elevations never count; other rows at 2 and 4
                // give 4, and this row gets 5.
                float highestZ = 0;
                for (int i = 0; i < childCount; i++) {
                    final View child = recyclerView.getChildAt(i);
                    if (child == foregroundView) continue; // Skip the current item.

                    float z = child.getElevation();
                    if (z > highestZ) highestZ = z;
                }

                // Increase the elevation of this item so it will be shown above others.
                foregroundView.setElevation(highestZ + 1);
                foregroundView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }
        }

        // Applied on every call, active or not, and only to foregroundLayer, so the rest of the
        // row stays put.
        foregroundView.setTranslationX(dX);
        foregroundView.setTranslationY(dY);
    }

    @Override
    public void i(Canvas c, RecyclerView recyclerView, b0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final RelativeLayout foregroundView = ((RecordingsAdapter.RecordingViewHolder) viewHolder).foregroundLayer;
    }

    @Override
    public void a(RecyclerView recyclerView, b0 viewHolder) {
        final View foregroundView = ((RecordingsAdapter.RecordingViewHolder) viewHolder).foregroundLayer;
        Object tag = foregroundView.getTag(R.id.item_touch_helper_previous_elevation);

        // A null tag fails instanceof and the elevation stays as it is; h stores a boxed Float,
        // which passes.
        if (tag instanceof Float) {
            float previousElevation = (Float) tag;
            foregroundView.setElevation(previousElevation);
        }

        // Clearing the tag lets the next swipe save a fresh original elevation.
        foregroundView.setTag(R.id.item_touch_helper_previous_elevation, null);
        foregroundView.setTranslationX(0);
        foregroundView.setTranslationY(0);
    }


}
