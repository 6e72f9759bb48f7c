/*
 * Response handler that fills ProfileCodeActivity from a JSON object: the friend code goes into
 * the input and the promotion code into the display.
 */
package app.profile;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.ui.profile.ProfileCodeActivity;

public class ProfileCodeLoadListener implements d.a.c.j_2.b_2 {

    public final ProfileCodeActivity activity;

    public ProfileCodeLoadListener(ProfileCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        // The response must be a JSONObject or the cast throws; a missing key throws
        // JSONException, which is logged and leaves the later fields unset.
        JSONObject result_data = (JSONObject) response;
        try {
            activity.codeInput.setText(result_data.getString("FriendCode"));
            activity.codeDisplay.setText(result_data.getString("PromotCode"));
            // Check disable or enable layout of send button and code input.
            if (!result_data.getString("FriendCode").equals("")) {
                activity.codeInput.setEnabled(false);
                activity.sendButton.setVisibility(View.GONE);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
