package app.auth;

import android.widget.Toast;

import java.io.UnsupportedEncodingException;

import tw.bridanex.PhoneAuthActivity;

public class PhoneVerifyResponse implements d.a.c.j_2.b_2 {
    public final PhoneAuthActivity activity;

    public PhoneVerifyResponse(PhoneAuthActivity phoneAuthActivity) {
        this.activity = phoneAuthActivity;
    }

    @Override
    public void a(Object response) {
        d.a.c.g_2 apiResponse = (d.a.c.g_2) response;
        try {
            // "ok" moves on to the registration check; any other body (empty, or the server's own
            // message) means the code was rejected, and the progress dialog is dismissed.
            String result = new String(apiResponse.a, c.p.g0.a.C(apiResponse.b));
            if (!result.equals("ok")) {
                Toast.makeText(activity.getApplicationContext(), "驗證碼錯誤", Toast.LENGTH_LONG)
                        .show();
                activity.progressDialog.dismiss();
            }
            if (result.equals("ok")) {
                // substring(1) drops the first character, e.g. "+886912345678" becomes
                // "886912345678".
                this.activity.checkPhoneRegistered(this.activity.phoneNumber.substring(1));
            }
        }catch (UnsupportedEncodingException uee){
            uee.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), uee.getMessage(), Toast.LENGTH_LONG).show();
            activity.progressDialog.dismiss();
        }
    }
}
