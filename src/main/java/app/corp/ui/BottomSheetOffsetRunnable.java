package app.corp.ui;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetOffsetRunnable implements Runnable {
    public final View sheetView;

    @Override
    public final void run() {
        View view = this.sheetView;
        CorpLoginFragment.CorpLoginCallback callback = CorpLoginFragment.callback;
        View view2 = (View) view.getParent();
        BottomSheetBehavior behavior = (BottomSheetBehavior) ((CoordinatorLayout.f_2) view2.getLayoutParams()).a_4;
        behavior.L(view.getMeasuredHeight() - 200);
    }

    public BottomSheetOffsetRunnable(View sheetView) {
        this.sheetView = sheetView;
    }
}
