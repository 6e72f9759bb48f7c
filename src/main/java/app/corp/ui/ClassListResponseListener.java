/*
 * Casts the response to a JSONObject, passes its "data" array to populateList on the held
 * CorpClassTabFragment, and then dismisses that fragment's loadingDialog.
 */
package app.corp.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the whole "data" array to CorpClassTabFragment.populateList.
 */
public class ClassListResponseListener implements d.a.c.j_2.b_2 {

    private final CorpClassTabFragment playlistFragment;

    public ClassListResponseListener(CorpClassTabFragment fragment) {
        this.playlistFragment = fragment;
    }

    @Override
    public void a(Object response) {

        final JSONObject apiResponse = (JSONObject) response;

        try {

            final JSONArray playlistData = apiResponse.getJSONArray("data");

            // populateList can also throw JSONException for a missing Title, Img or ID; that lands
            // in the same catch, and the list on screen is not replaced.
            playlistFragment.populateList(playlistData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the catch, so the dialog closes even when "data" is missing.
        playlistFragment.loadingDialog.dismiss();
    }
}
