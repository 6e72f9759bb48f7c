// Stand-in for Firebase Auth's PhoneAuthCredential (not rebuilt). getSmsCode() = the SMS code;
// made by PhoneAuthProvider.getCredential.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    public final String verificationId;
    private final String smsCode;

    public PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
