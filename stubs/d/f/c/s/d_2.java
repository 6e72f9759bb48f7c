// Stand-in for Firebase Auth's AuthResult (shrunk name d.f.c.s.d_2; not rebuilt): a() = getUser.
package d.f.c.s;

public interface d_2 {
    r a();
}
