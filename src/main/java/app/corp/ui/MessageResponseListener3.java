package app.corp.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageResponseListener3 implements d.a.c.j_2.b_2 {
    public final CorpMessageFragment owner;

    public MessageResponseListener3(CorpMessageFragment owner) {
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
