package app.auth;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import tw.bridanex.PhoneAuthActivity;

public class PhoneSignInListener implements OnCompleteListener<d.f.c.s.d_2> {
    public final PhoneAuthActivity activity;

    public PhoneSignInListener(PhoneAuthActivity phoneAuthActivity) {
        this.activity = phoneAuthActivity;
    }

    @Override
    public void onComplete(Task<d.f.c.s.d_2> task) {
        // getResult is only read on success; on failure the task has no result to read.
        if (task.isSuccessful()) {
            // Sign in success, update UI with the signed-in user's information
            Log.d("PhoneAuthActivity", "signInWithCredential:success");

            d.f.c.s.r user = task.getResult().a();
            // UI state 6 follows a successful sign-in and is given the signed-in user.
            this.activity.updateUi(6, user,  null);

        } else {
            // Sign in failed, display a message and update the UI
            Log.w("PhoneAuthActivity", "signInWithCredential:failure", task.getException());
            // Only an invalid-code exception marks the code field. Every failure posts UI state 5.
            if (task.getException() instanceof d.f.c.s.j_2) {
                // The verification code entered was invalid
                this.activity.codeField.setError("Invalid code.");
            }
            PhoneAuthActivity.postUiState(this.activity, 5);
        }
    }
}
