/*
 * Shows the error message as a long toast on the application context, then logs it under GotError;
 * the "" + prefix makes a null message log as "null".
 */
package app.profile;

import android.util.Log;
import android.widget.Toast;

import tw.bridanex.ui.profile.ProfileEditActivity;

public class ProfileEditErrorToastListener implements d.a.c.j_2.a {
    public final ProfileEditActivity activity;

    public ProfileEditErrorToastListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.a.c.n.g_2 e) {
        Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        Log.e("GotError", "" + e.getMessage());
    }
}
