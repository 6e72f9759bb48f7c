/*
 * Error listener for code verification: it logs the message under GotError and dismisses the
 * screen's progress dialog, without telling the user anything.
 */
package app.auth;

import android.util.Log;

import tw.bridanex.PhoneAuthActivity;

public class PhoneVerifyError implements d.a.c.j_2.a {
    public final PhoneAuthActivity activity;

    public PhoneVerifyError(PhoneAuthActivity phoneAuthActivity) {
        this.activity = phoneAuthActivity;
    }

    @Override
    public void a(d.a.c.n.g_2 error) {
        Log.e("GotError", "" + error.getMessage());
        this.activity.progressDialog.dismiss();
    }
}
