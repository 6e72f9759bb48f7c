/*
 * Logs the error's message under the tag GotError and dismisses the activity's progress dialog;
 * the "" + prefix turns a null message into the text "null" for the log.
 */
package app.profile;

import android.util.Log;

import tw.bridanex.ui.profile.UpdateMemberPhoneStep2Activity;

/**
 * 手機驗證的網路錯誤監聽器，記錄錯誤並關閉進度對話框。
 */
public class PhoneVerifyErrorListener implements d.a.c.j_2.a {
    public final UpdateMemberPhoneStep2Activity activity;

    public PhoneVerifyErrorListener(UpdateMemberPhoneStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.a.c.n.g_2 e) {
        Log.e("GotError", "" + e.getMessage());
        this.activity.progressDialog.dismiss();
    }
}
