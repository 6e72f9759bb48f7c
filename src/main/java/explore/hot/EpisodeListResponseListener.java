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
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                Episode item = new Episode();
                item.id = jsonObject1.getString("ID");
                item.name = jsonObject1.getString("Name");
                item.img = jsonObject1.getString("Img");
                item.mp3 = jsonObject1.getString("Mp3");
                item.description = jsonObject1.getString("Description");
                item.buildDate = jsonObject1.getString("BuildDate");
                item.duration = jsonObject1.getString("Duration");
                item.views = jsonObject1.getString("Views");
                item.showName = jsonObject1.getString("ShowName");
                item.author = jsonObject1.getString("Author");
                item.isPlay = "";
                item.showId = jsonObject1.getString("Showid");
                item.showImg = jsonObject1.getString("Showimg");
                if (jsonObject1.getString("HtmlDesc") != null && !jsonObject1.getString("HtmlDesc").equals(""))
                    item.htmlDesc = jsonObject1.getString("HtmlDesc");
                else
                    item.htmlDesc = jsonObject1.getString("Description");
                hotFragment.episodes.add(item);
            }
            hotFragment.adapter.notifyDataSetChanged(); // notify adapter
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hotFragment.progressDialog.dismiss();
    }

    public final HotEpisodeFragment hotFragment;

    public EpisodeListResponseListener(HotEpisodeFragment hotFragment) {
        this.hotFragment = hotFragment;
    }
}
