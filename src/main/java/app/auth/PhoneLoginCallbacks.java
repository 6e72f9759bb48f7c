package app.auth;

import android.widget.Toast;

import tw.bridanex.PhoneLoginActivity;

public class PhoneLoginCallbacks extends d.f.c.s.d0 {
    public final PhoneLoginActivity activity;

    public PhoneLoginCallbacks(PhoneLoginActivity phoneLoginActivity) {
        this.activity = phoneLoginActivity;
    }

    @Override
    // [START on_verification_completed]


    public void onVerificationCompleted(d.f.c.s.a0 credential) {
    }
    // [END on_verification_completed]

    // [START on_verification_failed]
    @Override
    public void onVerificationFailed(d.f.c.k_2 e) {
        // Failure and code-sent both close the progress dialog first.
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
    }
    // [END on_verification_failed]

    @Override
    // [START on_code_sent]
    public void onCodeSent(String verificationId, d.f.c.s.c0 token) {

        // verificationId and token are not stored by this callback.
        activity.progressDialog.dismiss();

        Toast.makeText(activity, "OTP is successfully send.", Toast.LENGTH_SHORT).show();

    }
}
