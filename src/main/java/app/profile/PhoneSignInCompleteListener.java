package app.profile;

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
     * Success passes the signed-in credential to state 6. Any failure goes to state 5.
     */
    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("UpdateMemberPhoneStep2Activity", "signInWithCredential:success");

            FirebaseUser credential = task.getResult().getUser();
            activity.renderState(6, credential, null);
        } else {
            Log.w("UpdateMemberPhoneStep2Activity", "signInWithCredential:failure", task.getException());
            // Only this one exception type also puts an error on the code field. Other failures
            // just log and change state.
            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                activity.codeField.setError("Invalid code.");
            }
            UpdateMemberPhoneStep2Activity.updateUiFor(activity, 5);
        }
    }
}
