/*
 * Closes the dialog with cancel() and does nothing else; the activity argument is ignored, so no
 * deletion starts.
 */
package app.profile;

import android.content.DialogInterface;

import tw.bridanex.ui.profile.ProfileDeleteActivity;

public class ProfileDeleteCancelListener implements DialogInterface.OnClickListener {
    public ProfileDeleteCancelListener(ProfileDeleteActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
