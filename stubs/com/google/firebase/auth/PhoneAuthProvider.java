// Stand-in for Firebase Auth's PhoneAuthProvider (not rebuilt): getCredential, verifyPhoneNumber
// (handed to the options' FirebaseAuth), and its nested ForceResendingToken and
// OnVerificationStateChangedCallbacks. The stand-in never sends a code,
// so it never hands out a ForceResendingToken.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        options.auth.verifyPhoneNumber(options);
    }

    public static class ForceResendingToken {
    }

    /**
     * Unlike Firebase Auth's class, this one has no onCodeAutoRetrievalTimeOut callback to
     * override.
     */
    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
