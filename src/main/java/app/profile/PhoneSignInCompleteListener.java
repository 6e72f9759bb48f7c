/*
 * Handles the result of a Firebase sign-in task for UpdateMemberPhoneStep2Activity. On success it
 * reads the signed-in FirebaseUser from the task result and hands it to the activity's renderState
 * with the success state. On failure it logs the exception, and marks the activity's code field
 * when the credential was rejected. It then moves the UI to the failed state through the
 * activity's static updateUiFor.
 */
package app.profile;

import static tw.bridanex.PhoneAuthActivity.STATE_SIGNIN_FAILED;
import static tw.bridanex.PhoneAuthActivity.STATE_SIGNIN_SUCCESS;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;

import tw.bridanex.ui.profile.UpdateMemberPhoneStep2Activity;

public class PhoneSignInCompleteListener implements OnCompleteListener<AuthResult> {
    public final UpdateMemberPhoneStep2Activity activity;

    public PhoneSignInCompleteListener(UpdateMemberPhoneStep2Activity activity) {
        this.activity = activity;
    }

    /**
     * Success passes the signed-in user to the sign-in success state. Any failure goes to the failed state.
     */
    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("UpdateMemberPhoneStep2Activity", "signInWithCredential:success");

            // getResult() is read only after isSuccessful(); on a failed task it would throw
            // instead.
            FirebaseUser user = task.getResult().getUser();
            activity.renderState(STATE_SIGNIN_SUCCESS, user, null);
        } else {
            Log.w("UpdateMemberPhoneStep2Activity", "signInWithCredential:failure", task.getException());
            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                activity.codeField.setError("Invalid code.");
            }
            UpdateMemberPhoneStep2Activity.updateUiFor(activity, STATE_SIGNIN_FAILED);
        }
    }
}
