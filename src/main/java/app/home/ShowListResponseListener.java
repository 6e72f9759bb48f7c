/*
 * Fills ShowListFragment's adapter from the show list reply. Each entry of "data" becomes a
 * ShowItem with ID, Name and Img copied and its description prefixed with 最新一集：. After the loop
 * the listener calls a_4.b() on the adapter, and it dismisses the progress dialog whether or not
 * parsing failed.
 */
package app.home;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowListResponseListener implements d.a.c.j_2.b_2 {
    public final ShowListFragment fragment;

    public ShowListResponseListener(ShowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object responseObject) {
        JSONObject response = (JSONObject)responseObject;

        try {
            JSONArray data = response.getJSONArray("data");
            // getString throws JSONException on a missing key. That stops the loop, keeps the
            // items already added and skips a_4.b() below.
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);

                ShowItem showItem = new ShowItem();
                showItem.id = item.getString("ID");
                showItem.name = item.getString("Name");
                showItem.img = item.getString("Img");
                String showAuthor = item.getString("Author");
                // Example: a Description of "Ep 5" is stored as "最新一集：Ep 5".
                showItem.description = "最新一集：" + item.getString("Description");

                String showOrder = item.getString("Orders");

                fragment.adapter.items.add(showItem);

            }

            fragment.adapter.a_4.b();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the catch as well, so the dialog closes even when the reply could not be
        // parsed.
        fragment.progressDialog.dismiss();
    }
}
