/*
 * Success callback for a sent reply. It reads the "message" array from the JSONObject response,
 * hands it to showMessages for the same fragment, and then closes fragment.loadingDialog. The
 * steps are the same as ReplyListResponseListener's, so both paths render the list the same way.
 */
package app.corp.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the message list with the "message" array returned after a send.
 */
public class ReplyPostResponseListener implements d.a.c.j_2.b_2 {

    private final CorpMessageFragment fragment;

    public ReplyPostResponseListener(CorpMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object response) {

        final JSONObject apiResponse = (JSONObject) response;

        try {

            final JSONArray playlistData = apiResponse.getJSONArray("message");

            // showMessages is static. Calling it through the instance changes nothing, because the
            // fragment is passed again as the first argument.
            fragment.showMessages(fragment,playlistData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is outside the try, so the dialog closes even when parsing fails.
        fragment.loadingDialog.dismiss();
    }
}
