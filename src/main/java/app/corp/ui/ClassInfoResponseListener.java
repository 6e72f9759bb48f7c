/*
 * Handles a successful class-detail response by reading the first object of the "data" array and
 * writing it into a CorpClassAfterFragment. The class image URL in "ClassImg" is loaded into the
 * fragment's main image using options built from the launcher icon, CenterCrop and
 * RoundedCorners(20). Up to two songs are then added, one to each list. A blank title hides that
 * song's header and play row instead. The loading dialog is dismissed at the end whether or not
 * parsing succeeded.
 */
package app.corp.ui;

import android.graphics.drawable.Drawable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import d.c.a.b_2;
import d.c.a.g_2;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import d.c.a.p.e_2;
import tw.bridanex.R;

/**
 * Fills CorpClassAfterFragment from the first element of the response's "data" array.
 */
public class ClassInfoResponseListener implements d.a.c.j_2.b_2 {

    private final CorpClassAfterFragment fragment;

    public ClassInfoResponseListener(CorpClassAfterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object response) {

        final JSONObject apiResponse = (JSONObject) response;

        try {
            JSONArray array = apiResponse.getJSONArray("data");
            // An empty "data" array makes getJSONObject(0) throw JSONException, so none of the
            // views below are touched, but the dialog is still dismissed.
            JSONObject obj = array.getJSONObject(0);

            g_2<Drawable> imgRequest = b_2.e(fragment.mainImage).m(obj.getString("ClassImg"));
            e_2 defaultOptions = (e_2) new e_2().j(R.mipmap.ic_launcher).f();
            defaultOptions = (e_2) defaultOptions.p(new CenterCrop(),true);
            defaultOptions = (e_2) defaultOptions.p(new RoundedCorners(20),true);
            imgRequest.a(defaultOptions).w(fragment.mainImage);

            // getString throws when a key is absent, while a present but empty title ("") takes
            // the else branch and hides that song's section.
            if(!obj.getString("Title_1").equals("")) {
                fragment.addSongToFirstList(fragment,obj.getString("Title_1"), obj.getString("Img_1"), obj.getString("Mp3_1"), obj.getString("Duration_1"));
            }else{
                // Changing the LayoutParams height has no visible effect until requestLayout
                // schedules a new layout pass, so each height change is followed by one.
                fragment.headText.getLayoutParams().height = 0;
                fragment.headText.requestLayout();
                fragment.playLayout1.getLayoutParams().height=0;
                fragment.playLayout1.requestLayout();
            }

            if(!obj.getString("Title_2").equals("")) {
                fragment.addSongToSecondList(fragment,obj.getString("Title_2"), obj.getString("Img_2"), obj.getString("Mp3_2"), obj.getString("Duration_2"));
            }else{
                fragment.headSubText.getLayoutParams().height = 0;
                fragment.headSubText.requestLayout();
                fragment.playLayout2.getLayoutParams().height=0;
                fragment.playLayout2.requestLayout();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits after the try/catch so the dialog also closes when a JSONException aborts
        // parsing part-way.
        fragment.loadingDialog.dismiss();
    }
}
