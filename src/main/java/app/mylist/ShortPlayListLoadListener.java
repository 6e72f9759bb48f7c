/*
 * Each data element becomes a PlayListItem added after whatever activity.adapter.items already
 * holds. Then a_4.b() is called on the adapter and progressDialog is dismissed.
 */
package app.mylist;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.ui.dashboard.PlayListActivity;

/**
 * Works like PlayListLoadListener, for the list SetPlayListAPI answers with after a create.
 */
public class ShortPlayListLoadListener implements d.a.c.j_2.b_2 {

    public final PlayListActivity activity;

    public ShortPlayListLoadListener(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        // The cast is outside the try, so a reply that is not a JSONObject throws before the
        // dialog is dismissed.
        JSONObject j = (JSONObject)response;

        try
        {
            // On JSONException, items parsed before the bad element remain, a_4.b() is skipped,
            // and the dialog is still dismissed.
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
