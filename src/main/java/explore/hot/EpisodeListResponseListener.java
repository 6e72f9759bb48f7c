/*
 * Turns the "data" array of the episode reply into Episode objects, appends them to
 * hotFragment.episodes and refreshes the adapter. It depends on loadEpisodes having created
 * episodes, adapter and progressDialog before the request was sent.
 */
package explore.hot;

import app.corp.model.Episode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpisodeListResponseListener implements d.a.c.j_2.b_2 {
    @Override
    public void a(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // getString throws on a missing key and ends the loop. Entries added before that stay
            // in the list, but the adapter is not notified.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject entry = jsonArray.getJSONObject(i);
                Episode item = new Episode();
                item.id = entry.getString("ID");
                item.name = entry.getString("Name");
                item.img = entry.getString("Img");
                item.mp3 = entry.getString("Mp3");
                item.description = entry.getString("Description");
                item.buildDate = entry.getString("BuildDate");
                item.duration = entry.getString("Duration");
                item.views = entry.getString("Views");
                item.showName = entry.getString("ShowName");
                item.author = entry.getString("Author");
                // isPlay always starts empty.
                item.isPlay = "";
                item.showId = entry.getString("Showid");
                item.showImg = entry.getString("Showimg");
                // An empty HtmlDesc falls back to Description.
                if (entry.getString("HtmlDesc") != null && !entry.getString("HtmlDesc").equals(""))
                    item.htmlDesc = entry.getString("HtmlDesc");
                else
                    item.htmlDesc = entry.getString("Description");
                hotFragment.episodes.add(item);
            }
            hotFragment.adapter.notifyDataSetChanged(); // notify adapter
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the dialog also closes after a parse failure.
        hotFragment.progressDialog.dismiss();
    }

    public final HotEpisodeFragment hotFragment;

    public EpisodeListResponseListener(HotEpisodeFragment hotFragment) {
        this.hotFragment = hotFragment;
    }
}
