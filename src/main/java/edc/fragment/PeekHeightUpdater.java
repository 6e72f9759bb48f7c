/*
 * Sets a bottom sheet's peek height from the given view's measured height when run. The view's
 * parent must carry CoordinatorLayout.LayoutParams with a BottomSheetBehavior, or the casts fail.
 */
package edc.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

//it's for bottomSheet
public final class PeekHeightUpdater implements Runnable {

    public final View view;

    public PeekHeightUpdater(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // The peek height is 200 px less than the measured height, so 1500 gives 1300.
        int height = view.getMeasuredHeight() - 200;
        View parent = (View) view.getParent();
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();

        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        bottomSheetBehavior.setPeekHeight(height);
    }
}
