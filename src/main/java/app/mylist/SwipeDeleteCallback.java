/*
 * Handles swipe-to-remove with undo on the episode list of PlayListEpisodeFragment, which it
 * reaches by casting the listener. A swipe on a NowPlayAdapter.ItemHolder removes that episode
 * from the adapter's items at once and resets the fragment's undoPressed flag. It then shows a
 * snackbar whose action hands the episode to UndoClickListener. An UndoSnackbarCallback holding
 * the episode id is added to the snackbar's p list. While a row is touched, the drawing hooks move
 * only its foreground view by the swipe offset and raise it above its siblings. The elevation and
 * offset are restored when the interaction ends.
 */
package app.mylist;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import bridge.RecyclerView.b0;

import bridge.Snackbar;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.ArrayList;

import app.corp.model.Episode;
import app.home.NowPlayAdapter;
import tw.bridanex.R;

public class SwipeDeleteCallback extends c.u.b.o.g_2 {

    public interface DeleteListener {

    }

    public final DeleteListener listener;

    /**
     * The listener must be a PlayListEpisodeFragment, because the swipe handler casts it and
     * throws ClassCastException for any other type.
     */
    public SwipeDeleteCallback(int dragDirs, int swipeDirs, DeleteListener listener) {
        super(dragDirs, swipeDirs);

        this.listener = listener;
    }

    @Override
    public int b(int dragDirs, int swipeDirs) {
        return super.b(dragDirs, swipeDirs);
    }

    @Override
    public boolean j(RecyclerView recyclerView, b0 viewHolder, b0 target) {
        // Every move is reported as accepted, and no data changes.
        return true;
    }

    @Override
    public void l(b0 viewHolder, int direction) {

        PlayListEpisodeFragment fragment = (PlayListEpisodeFragment) listener;
        if (viewHolder instanceof NowPlayAdapter.ItemHolder) {
            String name = fragment.episodes.get(viewHolder.h()).name;
            String id = fragment.episodes.get(viewHolder.h()).id;
            // The removed episode and its index are kept so the undo action can put it back at the
            // same place.
            Episode deletedEpisode = fragment.episodes.get(viewHolder.h());
            int deletedIndex = viewHolder.h();

            // 先從列表移除，並提供回復
            NowPlayAdapter adapter = fragment.episodeAdapter;
            int position = viewHolder.h();
            // The row leaves adapter.items immediately, before the snackbar appears. Undo must
            // therefore reinsert the saved episode rather than just hide the snackbar.
            adapter.items.remove(position);
            adapter.a_4.f(position, 1);
            // Each new removal resets undoPressed to FALSE.
            fragment.undoPressed = Boolean.FALSE;

            Snackbar snackbar = Snackbar.j(fragment.frameLayout, name + " 從此清單移除!", BaseTransientBottomBar.LENGTH_LONG);
            snackbar.k("回復", new UndoClickListener(fragment, deletedEpisode, deletedIndex));
            ((SnackbarContentLayout) snackbar.f.getChildAt(0)).getActionView().setTextColor(Color.YELLOW);
            snackbar.l();

            UndoSnackbarCallback callback = new UndoSnackbarCallback(fragment, id);
            // The p list can still be null, so it is created before the callback is added.
            if (snackbar.p == null) {
                snackbar.p = new ArrayList<>();
            }
            snackbar.p.add(callback);
        }
    }

    @Override
    public void a(RecyclerView recyclerView, b0 viewHolder) {
        View frontView = ((NowPlayAdapter.ItemHolder) viewHolder).viewForeground;
        Object tag = frontView.getTag(R.id.item_touch_helper_previous_elevation);

        // The tag holds the elevation saved when the touch began, and only a Float is restored.
        // The tag is then cleared so the next touch saves a new value.
        if (tag instanceof Float) {
            float originalElevation = (float) tag;
            frontView.setElevation(originalElevation);
        }

        frontView.setTag(R.id.item_touch_helper_previous_elevation, null);

        frontView.setTranslationX(0);
        frontView.setTranslationY(0);
    }

    @Override
    public void k(b0 viewHolder, int actionState) {
        if (viewHolder != null) {
            NowPlayAdapter.ItemHolder itemViewHolder = (NowPlayAdapter.ItemHolder) viewHolder;
        }
    }

    @Override
    public void i(Canvas canvas, RecyclerView recyclerView,
                  b0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        RelativeLayout foregroundView =
                ((NowPlayAdapter.ItemHolder) viewHolder).viewForeground;
    }

    @Override
    public void h(Canvas canvas, RecyclerView recyclerView, b0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View frontView = ((NowPlayAdapter.ItemHolder) viewHolder).viewForeground;

        if (isCurrentlyActive) {
            Object originalElevation = frontView.getTag(R.id.item_touch_helper_previous_elevation);

            // Saving only while the tag is empty keeps the first, real elevation across the
            // repeated draw calls of one touch.
            if (originalElevation == null) {
                originalElevation = frontView.getElevation();
                // The row is set one above the highest other child. If the siblings sit at 0 and
                // 4, the row goes to 5.
                float newElevation = 1f + findMaxElevation(recyclerView, frontView);
                frontView.setElevation(newElevation);
                frontView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }
        }

        // The offsets are applied whether or not the touch is active, so the foreground keeps
        // following dX and dY after release.
        frontView.setTranslationX(dX);
        frontView.setTranslationY(dY);
    }

    private float findMaxElevation(RecyclerView recyclerView, View itemView) {
        int childCount = recyclerView.getChildCount();
        float max = 0;

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);

            // The row itself is skipped so its own raised elevation is not counted. With no other
            // children the result is 0, which gives the row an elevation of 1.
            if (child == itemView) {
                continue;
            }

            float elevation = child.getElevation();

            if (elevation > max) {
                max = elevation;
            }
        }

        return max;
    }
}
