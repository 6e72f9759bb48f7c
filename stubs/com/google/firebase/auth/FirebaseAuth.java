// Stand-in for Firebase Auth (not rebuilt). It never verifies a phone number or a code by itself:
// PhoneAuthProvider.verifyPhoneNumber reports a failed verification to the callbacks, and
// signInWithCredential fails, so the app's own SMS check on its backend is the path that signs in.
// getCurrentUser() = the signed-in user (never set here), v = the executor callbacks run on (the
// main thread).
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.concurrent.Executor;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;
    public final Executor v;

    private FirebaseAuth() {
        final Handler main = new Handler(Looper.getMainLooper());
        this.v = new Executor() {
            @Override
            public void execute(Runnable command) {
                main.post(command);
            }
        };
    }

    /**
     * This stub needs no FirebaseApp, while the real getInstance throws IllegalStateException when
     * none is initialized.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        return Tasks.forException(new FirebaseException("Phone sign-in is not available in this build"));
    }

    public void signOut() {
        currentUser = null;
    }

    void verifyPhoneNumber(final PhoneAuthOptions options) {
        Executor executor = options.executor != null ? options.executor : v;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                options.callbacks.onVerificationFailed(
                        new FirebaseException("Phone verification is not available in this build"));
            }
        });
    }
}
