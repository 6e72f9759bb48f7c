package app.profile;

import android.widget.Toast;

import java.io.UnsupportedEncodingException;

import tw.bridanex.ui.profile.UpdateMemberPhoneStep2Activity;

/**
 * 手機驗證碼回應監聽器。
 */
public class PhoneVerifyResponseListener implements d.a.c.j_2.b_2 {
    public final UpdateMemberPhoneStep2Activity activity;

    public PhoneVerifyResponseListener(UpdateMemberPhoneStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object output) {
        // The reply body is decoded with the charset taken from the response.
        d.a.c.g_2 response = (d.a.c.g_2)output;
        try {
            String reply = new String(response.a, c.p.g0.a.C(response.b));
            // Any reply other than "ok" (empty, or the server's own message) is treated as a wrong
            // code, and the progress dialog is dismissed.
            if (!reply.equals("ok")){
                Toast.makeText(this.activity.getApplicationContext(), "驗證碼錯誤", Toast.LENGTH_LONG).show();
                this.activity.progressDialog.dismiss();
            }
            // Only the exact reply "ok" updates the number.
            if (reply.equals("ok")) {
                //更新
                activity.updateMemberPhone(activity.phoneNumber.substring(1));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Toast.makeText(this.activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            this.activity.progressDialog.dismiss();
        }
    }
}
