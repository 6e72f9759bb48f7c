/*
 * Dismisses the step-two screen's progress dialog, decodes the reply bytes with the charset name C
 * returns, logs in with the phone number minus its first character, the typed name and the reply,
 * then finishes the screen.
 */
package app.auth;

import java.io.UnsupportedEncodingException;

import tw.bridanex.PhoneStep2AuthActivity;

public class PhoneStep2ProfileResponse implements d.a.c.j_2.b_2 {
    public final PhoneStep2AuthActivity activity;

    public PhoneStep2ProfileResponse(PhoneStep2AuthActivity phoneStep2AuthActivity) {
        this.activity = phoneStep2AuthActivity;
    }

    @Override
    public void a(Object response) {
        d.a.c.g_2 apiResponse = (d.a.c.g_2) response;
        this.activity.progressDialog.dismiss();
        try {
            String userId = new String(apiResponse.a, c.p.g0.a.C(apiResponse.b));
            // Double quotes are stripped from the reply, so a quoted id such as "u17" is passed as
            // u17.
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
