// Stand-in for Firebase Auth's PhoneAuthOptions (shrunk name d.f.c.s.b0; not rebuilt): what a
// phone verification is started with.
package d.f.c.s;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;

public class b0 {
    public final FirebaseAuth auth;
    public final Long timeoutSeconds;
    public final d0 callbacks;
    public final Executor executor;
    public final String phoneNumber;
    public final Activity activity;
    public final c0 forceResendingToken;
    public final Object multiFactorSession;
    public final Object multiFactorInfo;
    public final boolean requireSmsValidation;

    public b0(FirebaseAuth auth, Long timeoutSeconds, d0 callbacks, Executor executor, String phoneNumber,
              Activity activity, c0 forceResendingToken, Object multiFactorSession, Object multiFactorInfo,
              boolean requireSmsValidation) {
        this.auth = auth;
        this.timeoutSeconds = timeoutSeconds;
        this.callbacks = callbacks;
        this.executor = executor;
        this.phoneNumber = phoneNumber;
        this.activity = activity;
        this.forceResendingToken = forceResendingToken;
        this.multiFactorSession = multiFactorSession;
        this.multiFactorInfo = multiFactorInfo;
        this.requireSmsValidation = requireSmsValidation;
    }
}
