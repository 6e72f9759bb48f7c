/*
 * Click listener for a dialog on SetPasswordActivity that closes the dialog and, depending on one
 * flag, also finishes the activity.
 */
package app.profile;

import android.content.DialogInterface;

import tw.bridanex.ui.profile.SetPasswordActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final SetPasswordActivity activity;
    public final boolean finishOnDismiss;

    public DialogDismissListener(SetPasswordActivity activity, boolean finishOnDismiss) {
        this.activity = activity;
        this.finishOnDismiss = finishOnDismiss;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The activity finishes only when finishOnDismiss is false; true just closes the dialog.
        if (this.finishOnDismiss == false) {
            activity.finish();
        }
    }
}
