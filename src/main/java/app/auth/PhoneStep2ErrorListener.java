/*
 * Shows a failed request's error message in a long toast and logs it under GotError; the progress
 * dialog is not touched.
 */
package app.auth;

import android.util.Log;
import android.widget.Toast;

import tw.bridanex.PhoneStep2AuthActivity;

public class PhoneStep2ErrorListener implements d.a.c.j_2.a {
    public final PhoneStep2AuthActivity activity;

    public PhoneStep2ErrorListener(PhoneStep2AuthActivity phoneStep2AuthActivity) {
        this.activity = phoneStep2AuthActivity;
    }

    @Override
    public void a(d.a.c.n.g_2 error) {
        Toast.makeText(this.activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG)
                .show();
        // Concatenation turns a null message into the text "null".
        Log.e("GotError", "" + error.getMessage());
    }
}
