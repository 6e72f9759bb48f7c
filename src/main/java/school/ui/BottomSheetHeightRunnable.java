package school.ui;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

// Adjusts the bottom sheet behaviour to the measured height of the view
public final class BottomSheetHeightRunnable implements Runnable {

    public final View finalView;

    public BottomSheetHeightRunnable(View view) {
        finalView = view;
    }

    @Override
    public final void run() {
        // Must run after the view is measured. The parent's layout params must hold a
        // BottomSheetBehavior, or the cast fails. A view measured at 1200 px passes 1000.
        BottomSheetBehavior mBottomSheetBehavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) ((View) finalView
                .getParent()).getLayoutParams()).getBehavior();
        mBottomSheetBehavior.setPeekHeight(finalView.getMeasuredHeight() - 200);
    }
}
