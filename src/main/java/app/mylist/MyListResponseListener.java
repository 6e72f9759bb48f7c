/*
 * Turns the list request's JSON answer into Episode objects. Each element of the data array is
 * read field by field and appended to the fragment's episodes list. Then a_4.b() is called on the
 * fragment's adapter and the spinner stops. The code depends on loadEpisodes having created new
 * episodes and episodeAdapter objects before the request went out.
 */
package app.mylist;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.corp.model.Episode;

public class MyListResponseListener implements d.a.c.j_2.b_2 {

    public final MyListFragment fragment;

    public MyListResponseListener(final MyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object response) {
        JSONObject jsonObj = (JSONObject) response;

        try {
            // A missing data key or field throws JSONException. The catch keeps the episodes
            // already appended and skips the adapter call, but the spinner still stops afterward.
            JSONArray arr = jsonObj.getJSONArray("data");

            //讀取JSA內容值
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);

                Episode episode = new Episode();
                episode.id = obj.getString("ID");
                episode.name = obj.getString("Name");


                episode.img = obj.getString("Img");


                episode.mp3 = obj.getString("Mp3");
                episode.description = obj.getString("Description");
                episode.buildDate = obj.getString("BuildDate");

                episode.duration = obj.getString("Duration");
                episode.views = obj.getString("Views");
                episode.showName = obj.getString("ShowName");
                episode.author = obj.getString("Author");
                // isPlay starts empty for every parsed episode; the answer does not supply it.
                episode.isPlay = "";

                episode.showId = obj.getString("Showid");
                episode.showImg = obj.getString("Showimg");
                // An empty HtmlDesc falls back to the plain Description text, so htmlDesc is
                // always filled with one of the two.
                if(obj.getString("HtmlDesc") != null && !obj.getString("HtmlDesc").equals("")) {
                    episode.htmlDesc = obj.getString("HtmlDesc");
                } else {
                    episode.htmlDesc = obj.getString("Description");
                }

                fragment.episodes.add(episode);
            }

            fragment.episodeAdapter.a_4.b();


        } catch (JSONException e) {
            e.printStackTrace();

        }


        fragment.swipeRefresh.setRefreshing(false);

    }
}
