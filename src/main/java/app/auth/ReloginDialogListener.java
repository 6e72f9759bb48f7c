/*
 * Closes the sign-up screen's dialog and, only when built with relogin false, points the screen's
 * jsonSource at a profile lookup for the typed number and starts its fetch task.
 */
package app.auth;

import android.content.DialogInterface;
import android.util.Log;

import java.net.URLEncoder;

import tw.bridanex.R;
import tw.bridanex.SignUpActivity;

public class ReloginDialogListener implements DialogInterface.OnClickListener {
    public final SignUpActivity activity;
    public final boolean reloginNeeded;
    public ReloginDialogListener(final SignUpActivity activity, boolean relogin) {
        this.activity = activity;
        this.reloginNeeded = relogin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (!this.reloginNeeded){
            String thisid;

            // Keeps characters 1 to 9 of the trimmed input, e.g. 0912345678 gives 886912345678;
            // input shorter than 10 characters throws.
            thisid = "886" + this.activity.phoneEditText.getText().toString().trim().substring(1, 10);

            String getProfileApi = this.activity.getString(R.string.GetProfileDataRelogin);

            try {
                // Digits pass through URL encoding unchanged.
                thisid = URLEncoder.encode(thisid, "utf-8");
            } catch (Exception e) { // java.io.UnsupportedEncodingException
                Log.i("URLEncoder", e.getMessage());
            }
            this.activity.jsonSource =  getProfileApi + "id=" + thisid;

            this.activity.new FetchUserInfoTask().execute();
        }
    }
}
