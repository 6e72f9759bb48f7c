// Stand-in for Firebase's FirebaseTooManyRequestsException (not rebuilt).
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
