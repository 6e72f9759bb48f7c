/*
 * Parses the main screen response into CorpMainFragment. Each item of "Main" loads its "Img" into
 * mainImage with a launcher-icon placeholder, centre crop and rounded corners. The "ad" array goes
 * to loadAd and "news" to loadNews. The progress dialog is dismissed whether or not parsing
 * succeeds.
 */
package app.corp.ui;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;

/**
 * Handler for the corp main API response
 */
public class MainResponseHandler implements d.a.c.j_2.b_2 {
    public final CorpMainFragment owner;

    public MainResponseHandler(CorpMainFragment owner)
    {
        this.owner=owner;
    }

    @Override
    public void a(Object response) {
        JSONObject data = (JSONObject) response;
        try {
            JSONArray jsonArray = data.getJSONArray("Main");
            // Every item targets the same mainImage, so the image from the last item is the one
            // that remains.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                d.c.a.b_2.e(owner.mainImage).m(obj.getString("Img"))
                        .a(((d.c.a.p.e_2) ((d.c.a.p.e_2) new d.c.a.p.e_2().j(R.mipmap.ic_launcher).f()).p(new CenterCrop(), true)).p(new RoundedCorners(20), true))
                        .w(owner.mainImage);
            }
            JSONArray AdJsonArray = data.getJSONArray("ad");
            CorpMainFragment.loadAd(this.owner, AdJsonArray);
            JSONArray NewsJsonArray = data.getJSONArray("news");
            this.owner.loadNews(NewsJsonArray);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Outside the try block, so the dialog closes on parse failure too.
        this.owner.progressDialog.dismiss();
    }

}
