/*
 * Turns the episode-list JSON reply into Episode objects for a PlayListEpisodeFragment. Each
 * element of the data array is appended to fragment.episodes, the list the fragment's
 * NowPlayAdapter was built with. The progress dialog is dismissed at the end whether parsing
 * succeeded or not.
 */
package app.mylist;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.corp.model.Episode;

public class EpisodeListLoadListener implements d.a.c.j_2.b_2 {

    public final PlayListEpisodeFragment fragment;

    public EpisodeListLoadListener( PlayListEpisodeFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object response) {

        // The reply must be a JSONObject. The cast sits outside the try, so any other type throws
        // before the dialog is dismissed.
        JSONObject j = (JSONObject)response;

        try
        {
            // A missing key in any element throws JSONException. Elements added before it stay in
            // episodes, and episodeAdapter.a_4.b() is skipped.
            JSONArray data = j.getJSONArray("data");

            for(int i=0; i < data.length(); i++){

                JSONObject episode = data.getJSONObject(i);

                Episode item = new Episode();
                item.id = episode.getString("ID");
                item.name = episode.getString("Name");
                item.img = episode.getString("Img");
                item.mp3 = episode.getString("Mp3");
                item.description = episode.getString("Description");
                item.buildDate = episode.getString("BuildDate");
                item.duration = episode.getString("Duration");
                item.views = episode.getString("Views");
                item.showName = episode.getString("ShowName");
                item.author = episode.getString("Author");
                // isPlay is not in the response and is set to "" for every item.
                item.isPlay = "";

                item.showId = episode.getString("Showid");
                item.showImg = episode.getString("Showimg");

                item.htmlDesc = episode.getString("HtmlDesc");

                // An empty HtmlDesc falls back to the plain Description text.
                if ( item.htmlDesc == null || item.htmlDesc.equals("") )
                    item.htmlDesc = episode.getString("Description");

                fragment.episodes.add(item);
            }

            fragment . episodeAdapter.a_4 .b();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        fragment . progressDialog.dismiss();
    }
}
