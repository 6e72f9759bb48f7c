// Stand-in for Google Sign-In's GoogleSignInAccount (not rebuilt): n(json) reads an account kept
// as JSON, throwing JSONException when the text is not a JSON object.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount {
    /**
     * Unlike the real account, this stub has no getter that reads this JSON.
     */
    private final JSONObject stored;

    private GoogleSignInAccount(JSONObject stored) {
        this.stored = stored;
    }

    public static GoogleSignInAccount n(String json) throws JSONException {
        return new GoogleSignInAccount(new JSONObject(json));
    }
}
