/*
 * Turns the favorites answer into Episode objects appended to fragment.favorites, then closes the
 * fragment's database helper, redraws the adapter and stops the spinner. It reads those fragment
 * fields when the answer arrives, so it fills whichever list and adapter the latest load
 * installed, while database stays the handle opened by the load that built this listener.
 */
package app.mylist;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppState;
import app.corp.model.Episode;

/**
 * Fills fragment.favorites from the response. When storedCount is 0 it also records each episode
 * id in TFavorite for the current user.
 */
public class FavoriteResponseListener implements d.a.c.j_2.b_2 {
    public final FavoriteFragment fragment;
    /**
     * The TFavorite row count for the user, taken before the request.
     */
    public final int storedCount;
    /**
     * Left open by loadFavorites for the inserts below; it is closed through fragment.dbHelper,
     * not through this field.
     */
    public final SQLiteDatabase database;

    public FavoriteResponseListener(FavoriteFragment fragment, int storedCount, SQLiteDatabase database) {
        this.fragment = fragment;
        this.storedCount = storedCount;
        this.database = database;
    }

    @Override
    public void a(Object response) {
        JSONArray jsonArray;
        JSONObject obj;
        Episode episode;
        try {
            // A missing data array or field throws JSONException, which ends the loop with earlier
            // entries already added and inserted and jumps past the close and redraw to the
            // spinner line.
            jsonArray = ((JSONObject)response).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                obj = jsonArray.getJSONObject(i);
                episode=new Episode();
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
                episode.isPlay = "";
                episode.showId = obj.getString("Showid");
                episode.showImg = obj.getString("Showimg");

                // An empty HtmlDesc falls back to Description: HtmlDesc "" with Description
                // "Intro" gives htmlDesc "Intro".
                if(obj.getString("HtmlDesc") ==null || obj.getString("HtmlDesc").equals("")) {
                    episode.htmlDesc = obj.getString("Description");
                }else {
                    episode.htmlDesc = obj.getString("HtmlDesc");
                }

                this.fragment.favorites.add(episode);

                // a count of 0 means the favorites are not stored locally yet
                if(this.storedCount ==0) {
                    // AppState.userId is read at answer time, not when the request was sent.
                    Object[] args = {
                            AppState.userId,
                            obj.getString("ID")

                    };
                    this.database.execSQL("insert into TFavorite (userid,episodeid) values (?,?)", args);
                }

            }

            this.fragment.dbHelper.close();
            this.fragment.adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }


        this.fragment.refreshLayout.setRefreshing(false);
    }
}
