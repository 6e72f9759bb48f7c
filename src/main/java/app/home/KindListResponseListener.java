/*
 * Success callback for the category request. It reads the data array and appends one ItemInfo per
 * entry, from ID, Name, SubName and the numeric Num, to the fragment's adapter. It then refreshes
 * the adapter and closes the progress dialog.
 */
package app.home;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KindListResponseListener implements d.a.c.j_2.b_2 {

    public final KindListFragment fragment;

    public KindListResponseListener(KindListFragment th) {
        this.fragment = th;
    }

    @Override
    public void a(Object object) {

        JSONObject response = (JSONObject) object;

        try {
            JSONArray dataArray = response.getJSONArray("data");
            for(int i=0;i<dataArray.length();i++) {
                JSONObject singleData = dataArray.getJSONObject(i);
                ItemInfo item=new ItemInfo();
                item.id = singleData.getString("ID");
                item.name = singleData.getString("Name");
                item.subName = singleData.getString("SubName");
                item.count = singleData.getInt("Num");
                this.fragment.adapter.items.add(item);
            }

            // This refresh sits inside the try: a JSON error keeps the entries added so far but
            // skips it.
            this.fragment.adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after success or a JSONException, so the dialog closes even when parsing fails.
        this.fragment.progressDialog.dismiss();
    }
}
