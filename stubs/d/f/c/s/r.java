// Stand-in for Firebase Auth's FirebaseUser (shrunk name d.f.c.s.r; not rebuilt). The stand-in
// never signs anyone in, so no user is ever made.
package d.f.c.s;

public abstract class r {
}
