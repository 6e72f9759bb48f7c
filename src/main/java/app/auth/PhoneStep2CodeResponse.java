/*
 * Success listener for the second phone sign-up step: it dismisses the progress dialog, logs the
 * user in from the screen's phone number and name plus the decoded reply, and closes the screen.
 */
package app.auth;

import java.io.UnsupportedEncodingException;

import tw.bridanex.PhoneStep2AuthActivity;

public class PhoneStep2CodeResponse implements d.a.c.j_2.b_2 {
    public final PhoneStep2AuthActivity activity;

    public PhoneStep2CodeResponse(PhoneStep2AuthActivity phoneStep2AuthActivity) {
        this.activity = phoneStep2AuthActivity;
    }

    @Override
    public void a(Object response) {
        d.a.c.g_2 apiResponse = (d.a.c.g_2) response;
        this.activity.progressDialog.dismiss();
        try {
            // If the charset name is unsupported this throws, skipping login and finish, so the
            // screen stays open.
            String userId = new String(apiResponse.a, c.p.g0.a.C(apiResponse.b));
            this.activity.globalValue.login(this.activity.phoneNumber.substring(1),
                    this.activity.nameEditText.getText().toString(), "",
                    userId.replace("\"", ""), "phone",
                    this.activity.phoneNumber.substring(1));
            this.activity.finish();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
