/*
 * Success callback for the reply list. It casts the response to a JSONObject and passes its
 * "message" array, together with the owner, to the static CorpMessageFragment.showMessages. It
 * then dismisses owner.loadingDialog, which must be non-null by the time the answer arrives.
 */
package app.corp.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the replies that the CorpClassMessageReply request returns for the opened message.
 */
public class ReplyListResponseListener implements d.a.c.j_2.b_2 {
    public final CorpMessageFragment owner;

    public ReplyListResponseListener(CorpMessageFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a(Object o) {
        JSONObject response = (JSONObject) o;
        // Runs after the try, so the loading dialog closes even when the response has no "message"
        // array.
        try{
            JSONArray arr = response.getJSONArray("message");
            CorpMessageFragment.showMessages(owner, arr);
        } catch (JSONException e){
            e.printStackTrace();
        }
        owner.loadingDialog.dismiss();

    }
}
