/*
 * Fills a PlayListActivity's adapter from the playlist JSON reply. Each data element becomes a
 * PlayListItem appended to activity.adapter.items, then activity.adapter.a_4.b() is called and
 * progressDialog is dismissed. Nothing clears items first.
 */
package app.mylist;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.ui.dashboard.PlayListActivity;

public class PlayListLoadListener implements d.a.c.j_2.b_2 {

    public final PlayListActivity activity;

    public PlayListLoadListener(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        // The reply must be a JSONObject, and the cast is outside the try.
        JSONObject j = (JSONObject)response;

        try
        {
            // A missing key throws JSONException. The items already added stay, a_4.b() is
            // skipped, and the dialog is still dismissed.
            JSONArray data = j.getJSONArray("data");

            for(int i=0; i < data.length(); i++){
                JSONObject show = data.getJSONObject(i);

                PlayListItem item = new PlayListItem();
                item.id = show.getString("ID");
                item.name = show.getString("Name");
                item.nickName = show.getString("NickName");
                item.image = show.getString("Img");
                item.songs = show .getString("Songs");

                activity . adapter.items.add(item);
            }

            activity . adapter.a_4 .b();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        activity . progressDialog.dismiss();
    }
}
