/*
 * Closes the action sheet when its cancel row is tapped; the builder's dialog is made by show(),
 * before the row exists.
 */
package app.common;

import android.view.View;

public class DismissListener implements View.OnClickListener {
    public final ActionSheetBuilder builder;

    public DismissListener(ActionSheetBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        this.builder.dialog.dismiss();
    }
}
