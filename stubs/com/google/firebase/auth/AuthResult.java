// Stand-in for Firebase Auth's AuthResult (not rebuilt).
package com.google.firebase.auth;

/**
 * Only getUser is here, while the real AuthResult also has getAdditionalUserInfo and
 * getCredential.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
