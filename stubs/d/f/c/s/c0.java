// Stand-in for Firebase Auth's PhoneAuthProvider.ForceResendingToken (shrunk name d.f.c.s.c0;
// not rebuilt). The stand-in never sends a code, so it never hands one out.
package d.f.c.s;

public class c0 {
}
