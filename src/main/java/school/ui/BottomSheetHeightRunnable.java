/*
 * Sets the peek height of the bottom sheet around a view to that view's measured height minus 200.
 * SchoolLoginFragment posts it, so it runs after the current call instead of inline.
 */
package school.ui;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

// Adjusts the bottom sheet behaviour to the measured height of the view
public final class BottomSheetHeightRunnable implements Runnable {

    public final View view;

    public BottomSheetHeightRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // The view's parent must have CoordinatorLayout params whose behavior is a
        // BottomSheetBehavior, or a cast fails. Example: a measured height of 900 gives a peek
        // height of 700.
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) ((View) view
                .getParent()).getLayoutParams()).getBehavior();
        bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight() - 200);
    }
}
