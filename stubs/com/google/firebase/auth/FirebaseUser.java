// Stand-in for Firebase Auth's FirebaseUser (not rebuilt). The stand-in never signs anyone in,
// so no user is ever made.
package com.google.firebase.auth;

/**
 * The class is empty here, while the real FirebaseUser declares getUid and more.
 */
public abstract class FirebaseUser {
}
