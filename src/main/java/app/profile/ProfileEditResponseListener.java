/*
 * After a profile edit response, decodes the body, strips every double quote and stores it with
 * the edited nickname through updateMemberData, then dismisses the progress dialog and goes back.
 */
package app.profile;

import java.io.UnsupportedEncodingException;

import app.common.AppState;
import tw.bridanex.ui.profile.ProfileEditActivity;

public class ProfileEditResponseListener implements d.a.c.j_2.b_2 {
    public final ProfileEditActivity activity;

    public ProfileEditResponseListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object output) {
        d.a.c.g_2 response = (d.a.c.g_2)output;
        try {
            String imgPath = new String(response.a, c.p.g0.a.C(response.b));
            // Example: a body of "img/a.png" including its quote marks is stored as img/a.png.
            activity.globalValue.updateMemberData(AppState.userId, activity.editText.getText().toString(), imgPath.replace("\"", ""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Runs after the catch, so a decoding failure still closes the dialog and leaves the
        // screen.
        activity.progressDialog.dismiss();
        activity.onBackPressed();
    }
}
