// Stand-in for Firebase's FirebaseTooManyRequestsException (shrunk name d.f.c.n; not rebuilt).
package d.f.c;

public class n extends k_2 {
    public n(String message) {
        super(message);
    }
}
