/*
 * Passes an action sheet row's list position, not its id, to that item's callback and then closes
 * the sheet; the callback runs first, so if it throws, the sheet stays open.
 */
package app.common;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final ActionSheetBuilder builder;
    public final ActionSheetBuilder.OnItemSelectedListener callback;
    public final int position;

    public ItemClickListener(ActionSheetBuilder builder, ActionSheetBuilder.OnItemSelectedListener callback, int position) {
        this.builder = builder;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.callback.onItemSelected(this.position);
        this.builder.dialog.dismiss();
    }
}
