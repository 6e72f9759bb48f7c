/*
 * Success callback for the experience-file list. It casts the response to a JSONObject, takes its
 * "data" array and hands it to the owner's populateExpFiles. The owner is fixed at construction,
 * so one instance only ever fills the fragment that created it.
 */
package app.corp.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpFileListResponseListener implements d.a.c.j_2.b_2 {
    public final CorpExpFileTab1Fragment owner;

    public ExpFileListResponseListener(CorpExpFileTab1Fragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a(Object o) {

        JSONObject response = (JSONObject) o;
        JSONArray items;

        try{

            // A response without a "data" array is only logged, and populateExpFiles is not
            // called.
            items = response.getJSONArray("data");
            owner.populateExpFiles(items);

        } catch (JSONException e2){
            e2.printStackTrace();
        }

    }
}
