// Stand-in for Firebase's FirebaseException (shrunk name d.f.c.k_2; not rebuilt).
package d.f.c;

public class k_2 extends Exception {
    public k_2(String message) {
        super(message);
    }
}
