// Stand-in for Firebase Auth's PhoneAuthProvider.OnVerificationStateChangedCallbacks (shrunk name
// d.f.c.s.d0; not rebuilt).
package d.f.c.s;

import d.f.c.k_2;

public abstract class d0 {
    public abstract void onVerificationCompleted(a0 credential);

    public abstract void onVerificationFailed(k_2 e);

    public void onCodeSent(String verificationId, c0 token) {
    }
}
