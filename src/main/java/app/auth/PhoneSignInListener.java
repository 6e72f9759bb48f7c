package app.auth;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;

import tw.bridanex.PhoneAuthActivity;

public class PhoneSignInListener implements OnCompleteListener<AuthResult> {
    public final PhoneAuthActivity activity;

    public PhoneSignInListener(PhoneAuthActivity phoneAuthActivity) {
        this.activity = phoneAuthActivity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // getResult is only read on success; on failure the task has no result to read.
        if (task.isSuccessful()) {
            // Sign in success, update UI with the signed-in user's information
            Log.d("PhoneAuthActivity", "signInWithCredential:success");

            FirebaseUser user = task.getResult().getUser();
            this.activity.updateUi(PhoneAuthActivity.STATE_SIGNIN_SUCCESS, user,  null);

        } else {
            // Sign in failed, display a message and update the UI
            Log.w("PhoneAuthActivity", "signInWithCredential:failure", task.getException());
            // Only an invalid-code exception marks the code field. Every failure posts the failed state.
            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                // The verification code entered was invalid
                this.activity.codeField.setError("Invalid code.");
            }
            PhoneAuthActivity.postUiState(this.activity, PhoneAuthActivity.STATE_SIGNIN_FAILED);
        }
    }
}
