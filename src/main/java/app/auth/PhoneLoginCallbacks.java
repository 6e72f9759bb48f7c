/*
 * Relays phone-number verification events to the login screen it was built with: a failure or a
 * sent code dismisses that screen's progress dialog and shows a short toast, and automatic
 * completion does nothing.
 */
package app.auth;

import android.widget.Toast;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import tw.bridanex.PhoneLoginActivity;

public class PhoneLoginCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final PhoneLoginActivity activity;

    public PhoneLoginCallbacks(PhoneLoginActivity phoneLoginActivity) {
        this.activity = phoneLoginActivity;
    }

    @Override
    // [START on_verification_completed]


    public void onVerificationCompleted(PhoneAuthCredential credential) {
    }
    // [END on_verification_completed]

    // [START on_verification_failed]
    @Override
    public void onVerificationFailed(FirebaseException e) {
        activity.progressDialog.dismiss();
        // Every failure is shown as an invalid number; the exception is not inspected.
        Toast.makeText(activity, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
    }
    // [END on_verification_failed]

    @Override
    // [START on_code_sent]
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {

        // The verification id and resend token are not stored by this callback.
        activity.progressDialog.dismiss();

        Toast.makeText(activity, "OTP is successfully send.", Toast.LENGTH_SHORT).show();

    }
}
