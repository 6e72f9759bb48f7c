package app.profile;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import tw.bridanex.ui.profile.UpdateMemberPhoneStep2Activity;

public class PhoneSignInCompleteListener implements OnCompleteListener<d.f.c.s.d_2> {
    public final UpdateMemberPhoneStep2Activity activity;

    public PhoneSignInCompleteListener(UpdateMemberPhoneStep2Activity activity) {
        this.activity = activity;
    }

    /**
     * Success passes the signed-in credential to state 6. Any failure goes to state 5.
     */
    @Override
    public void onComplete(Task<d.f.c.s.d_2> task) {
        if (task.isSuccessful()) {
            Log.d("UpdateMemberPhoneStep2Activity", "signInWithCredential:success");

            d.f.c.s.r credential = task.getResult().a();
            activity.renderState(6, credential, null);
        } else {
            Log.w("UpdateMemberPhoneStep2Activity", "signInWithCredential:failure", task.getException());
            // Only this one exception type also puts an error on the code field. Other failures
            // just log and change state.
            if (task.getException() instanceof d.f.c.s.j_2) {
                activity.codeField.setError("Invalid code.");
            }
            UpdateMemberPhoneStep2Activity.updateUiFor(activity, 5);
        }
    }
}
