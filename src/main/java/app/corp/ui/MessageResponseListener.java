/*
 * Handles the reply to a posted message by redrawing the fragment's message list from the
 * "message" array. It then dismisses the progress dialog even when that key is missing and
 * JSONException is printed.
 */
package app.corp.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageResponseListener implements d.a.c.j_2.b_2 {

    public final CorpMemberAfterFragment owner;

    public MessageResponseListener(CorpMemberAfterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object response) {
        JSONObject jObject = (JSONObject)response;
        try {
            JSONArray messageArray = jObject.getJSONArray("message");
            CorpMemberAfterFragment.showMessages(owner, messageArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        owner.progressDialog.dismiss();
    }
}
