// Stand-in for Firebase Auth's PhoneAuthOptions (not rebuilt): what a phone verification is
// started with.
package com.google.firebase.auth;

import android.app.Activity;

import java.util.concurrent.Executor;

public class PhoneAuthOptions {
    public final FirebaseAuth auth;
    public final Long timeoutSeconds;
    public final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    public final Executor executor;
    public final String phoneNumber;
    public final Activity activity;
    public final PhoneAuthProvider.ForceResendingToken forceResendingToken;
    public final Object multiFactorSession;
    public final Object multiFactorInfo;
    public final boolean requireSmsValidation;

    /**
     * This stub checks nothing, while the real options come from newBuilder(...).build(), which
     * rejects a missing auth, timeout or callbacks.
     */
    public PhoneAuthOptions(FirebaseAuth auth, Long timeoutSeconds,
                            PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks, Executor executor,
                            String phoneNumber, Activity activity,
                            PhoneAuthProvider.ForceResendingToken forceResendingToken, Object multiFactorSession,
                            Object multiFactorInfo, boolean requireSmsValidation) {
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
