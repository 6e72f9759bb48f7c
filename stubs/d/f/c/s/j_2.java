// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (shrunk name d.f.c.s.j_2;
// not rebuilt).
package d.f.c.s;

import d.f.c.k_2;

public class j_2 extends k_2 {
    public j_2(String message) {
        super(message);
    }
}
