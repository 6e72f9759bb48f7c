/*
 * Does the same job as the height runnable, except the peek height is set 200 pixels below the
 * sheet view's measured height, so a 900-pixel sheet peeks at 700.
 */
package app.corp.ui;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetOffsetRunnable implements Runnable {
    public final View sheetView;

    @Override
    public final void run() {
        View view = this.sheetView;
        // getParent() is cast straight to View, so the sheet must already be attached to its
        // parent when run executes.
        View view2 = (View) view.getParent();
        BottomSheetBehavior behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) view2.getLayoutParams()).getBehavior();
        behavior.setPeekHeight(view.getMeasuredHeight() - 200);
    }

    public BottomSheetOffsetRunnable(View sheetView) {
        this.sheetView = sheetView;
    }
}
