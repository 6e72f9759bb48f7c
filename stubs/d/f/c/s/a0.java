// Stand-in for Firebase Auth's PhoneAuthCredential (shrunk name d.f.c.s.a0; not rebuilt).
// o(verificationId, code) = PhoneAuthProvider.getCredential; f = the SMS code.
package d.f.c.s;

public class a0 {
    public final String verificationId;
    public final String f;

    public a0(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.f = smsCode;
    }

    public static a0 o(String verificationId, String smsCode) {
        return new a0(verificationId, smsCode);
    }
}
