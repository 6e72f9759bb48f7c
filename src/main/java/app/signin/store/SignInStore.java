/*
 * Keeps one process-wide store over a private preferences file and reads the default signed-in
 * account from it. getInstance builds the single instance lazily under a static lock.
 * getDefaultSignInAccount reads a default id, then reads the JSON stored under a key built from
 * that id, and parses it. Each read goes through readPref and its per-instance lock.
 */
package app.signin.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

public class SignInStore {
    public static final Lock instanceLock = new ReentrantLock();
    @GuardedBy("instanceLock")
    public static SignInStore instance;
    public final Lock prefsLock = new ReentrantLock();
    @GuardedBy("prefsLock")
    public final SharedPreferences prefs;

    public static SignInStore getInstance(Context context) {
        Objects.requireNonNull(context, "null reference");
        instanceLock.lock();
        try {
            if (instance == null) {
                // Uses the application context so the cached instance does not keep the caller's
                // own context alive.
                instance = new SignInStore(context.getApplicationContext());
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    public SignInStore(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public GoogleSignInAccount getDefaultSignInAccount() {
        String value = readPref("defaultGoogleSignInAccount");
        GoogleSignInAccount googleSignInAccount = null;
        // A missing or empty id returns null without a second lookup.
        if (!TextUtils.isEmpty(value)) {
            // The account data is stored under "googleSignInAccount:<default id>"
            String accountJson = readPref(new StringBuilder(20 + String.valueOf(value).length()).append("googleSignInAccount").append(":").append(value).toString());
            if (accountJson != null) {
                // Unparseable JSON is ignored, so a corrupt entry also yields null.
                try {
                    googleSignInAccount = GoogleSignInAccount.n(accountJson);
                } catch (JSONException ignored) {
                }
            }
        }
        return googleSignInAccount;
    }

    /**
     * Returns null when the key is absent.
     */
    public final String readPref(String key) {
        this.prefsLock.lock();
        try {
            return this.prefs.getString(key, null);
        } finally {
            this.prefsLock.unlock();
        }
    }
}
