/*
 * Fills a CorpClassPlayFragment from a JSON response. The first element of the "data" array
 * supplies everything: the class image, the "ImgMain" page for the WebView, the zoom text's click
 * handler, and up to two episodes added through the fragment's static helpers. No "result" flag is
 * checked, unlike the member-page listener.
 */
package app.corp.ui;

import android.webkit.WebSettings;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;

public class ClassPlayResponseListener implements d.a.c.j_2.b_2 {

    public final CorpClassPlayFragment owner;

    public ClassPlayResponseListener(CorpClassPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object response) {
        // The cast sits outside the try, so a response that is not a JSONObject throws
        // ClassCastException before loadingDialog.dismiss is reached.
        JSONObject jObject = (JSONObject)response;
        try {
            JSONObject item = jObject.getJSONArray("data").getJSONObject(0);

            // The options start from the launcher icon resource, then apply CenterCrop followed by
            // RoundedCorners with radius 20.
            d.c.a.p.e_2 options = (d.c.a.p.e_2) ((d.c.a.p.e_2) ((d.c.a.p.e_2) new d.c.a.p.e_2()
                    .j(R.mipmap.ic_launcher).f())
                    .p(new CenterCrop(), true)).p(new RoundedCorners(20), true);

            d.c.a.b_2.e(owner.image).m(item.getString("ClassImg")).a(options).w(owner.image);

            WebSettings webSettings = owner.webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            owner.webView.setWebViewClient(new DialogWebViewClient(this));
            String url = item.getString("ImgMain");
            owner.webView.loadUrl(url);

            owner.zoomText.setOnClickListener(new PlayClickListener(this, item));

            // An empty Title_1 skips the episode and collapses mainHead and play1. A missing key
            // throws instead, and everything after it is skipped.
            if(!item.getString("Title_1").equals("")){
                CorpClassPlayFragment.addEpisodeToList1(owner, item.getString("Title_1"),item.getString("Img_1"),item.getString("Mp3_1"),item.getString("Duration_1"));
            } else {
                // A height of 0 hides the view while it stays in the hierarchy, and requestLayout
                // makes the new params take effect.
                owner.mainHead.getLayoutParams().height = 0;
                owner.mainHead.requestLayout();
                owner.play1.getLayoutParams().height = 0;
                owner.play1.requestLayout();
            }
            if(!item.getString("Title_2").equals("")){
                CorpClassPlayFragment.addEpisodeToList2(owner, item.getString("Title_2"),item.getString("Img_2"),item.getString("Mp3_2"),item.getString("Duration_2"));
            } else {
                owner.subHead.getLayoutParams().height = 0;
                owner.subHead.requestLayout();
                owner.play2.getLayoutParams().height = 0;
                owner.play2.requestLayout();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the dialog closes both after a full parse and after a
        // JSONException.
        owner.loadingDialog.dismiss();
    }
}
