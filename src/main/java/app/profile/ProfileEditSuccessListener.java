/*
 * On a successful edit response, records the edited nickname with the fixed third argument "true",
 * then dismisses the progress dialog and goes back.
 */
package app.profile;

import java.io.UnsupportedEncodingException;

import app.common.AppState;
import tw.bridanex.ui.profile.ProfileEditActivity;

/**
 * 網路操作成功監聽器。
 */
public class ProfileEditSuccessListener implements d.a.c.j_2.b_2 {
    public final ProfileEditActivity activity;

    public ProfileEditSuccessListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object output) {
        d.a.c.g_2 response = (d.a.c.g_2)output;
        try {
            // The decoded text is discarded; only a decoding exception matters, and it skips
            // updateMemberData but not the dismissal below.
            new String(response.a, c.p.g0.a.C(response.b));
            activity.globalValue.updateMemberData(AppState.userId, activity.editText.getText().toString(), "true");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
        activity.onBackPressed();
    }
}
