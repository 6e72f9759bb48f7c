/*
 * Reads result from the JSON response. When result is true, it takes the first data object and
 * uses it to load ClassImg into mainImage, set up the web view to load ImgMain, give pdfText,
 * contentText and zoomText listeners that keep that object, and add or collapse each play section
 * by its Title field. When result is false, it collapses both sections and the image layout. Every
 * path ends by dismissing the fragment's progressDialog.
 */
package app.corp.ui;

import android.webkit.WebSettings;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;

/**
 * Fills a ClassPlayFragment from a detail response: image, web view, three click targets and up to
 * two play items. Sections without data collapse to zero height.
 */
public class ClassBeforeResponseListener implements d.a.c.j_2.b_2 {

    public final ClassPlayFragment fragment;

    public ClassBeforeResponseListener(final ClassPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object response) {
        JSONObject jsonObj = (JSONObject)response;

        try {
            // A missing result key throws JSONException here, so nothing on screen changes before
            // the dialog closes.
            Boolean result = jsonObj.getBoolean("result");
            if (result) {
                //讀取該欄位內容值
                JSONArray arr = jsonObj.getJSONArray("data");
                // Only the first element of "data" is used. An empty array or a missing key throws
                // JSONException, and the views after that point stay untouched.
                JSONObject obj = arr.getJSONObject(0);

                // ClassImg is loaded with the options chain CorpClassAfterFragment uses for its
                // tracks: the launcher icon through j, then CenterCrop, then RoundedCorners(20),
                // each added with isRequired true.
                d.c.a.b_2.e(fragment.mainImage).m(obj.getString("ClassImg")).a(((d.c.a.p.e_2) ((d.c.a.p.e_2) new d.c.a.p.e_2().j(R.mipmap.ic_launcher).f()).p(new CenterCrop(), true)).p(new RoundedCorners(20), true)).w(fragment.mainImage);

                WebSettings settings = fragment.webView.getSettings();
                // JavaScript and DOM storage are turned on for the ImgMain page, and LOAD_NO_CACHE
                // makes every load go to the network instead of the cache.
                settings.setJavaScriptEnabled(true);
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                settings.setAllowContentAccess(true);
                settings.setDomStorageEnabled(true);

                settings.setUseWideViewPort(true);//設定此屬性，可任意比例縮放
                // Together with the wide viewport, overview mode zooms the page out so that its
                // width fits the view.
                settings.setLoadWithOverviewMode(true);
                fragment.webView.setWebViewClient(new ProgressWebViewClient(ClassBeforeResponseListener.this));
                fragment.webView.loadUrl(obj.getString("ImgMain"));
                // ClassPlayPdfClickListener reads Pdf from this obj only when tapped, so a missing
                // Pdf key does not stop this method.
                fragment.pdfText.setOnClickListener(new ClassPlayPdfClickListener(ClassBeforeResponseListener.this, obj));
                fragment.contentText.setOnClickListener(new DescriptionOpenClickListener(ClassBeforeResponseListener.this, obj));
                fragment.zoomText.setOnClickListener(new MemberClassOpenClickListener(ClassBeforeResponseListener.this, obj));


                // An empty Title_1 collapses the first header and player instead of adding an
                // item. Title_2 works the same way for the second pair.
                if (!obj.getString("Title_1").equals("")) {
                    // Each getString throws on a missing key, so a missing Img_1, Mp3_1,
                    // Duration_1 or Views_1 ends the method before the second section is handled.
                    ClassPlayFragment.addFirstItem(fragment, obj.getString("Title_1"), obj.getString("Img_1"), obj.getString("Mp3_1"), obj.getString("Duration_1"), obj.getString("Views_1"));
                } else {
                    // Height 0 on the existing LayoutParams plus requestLayout hides the view but
                    // keeps it in the hierarchy; nothing in this listener sets the height back.
                    fragment.headText.getLayoutParams().height = 0;
                    fragment.headText.requestLayout();
                    fragment.playLayout.getLayoutParams().height = 0;
                    fragment.playLayout.requestLayout();
                }
                // This is checked only after the first section succeeded; the two sections are
                // otherwise independent.
                if (!obj.getString("Title_2").equals("")) {
                    ClassPlayFragment.addSecondItem(fragment, obj.getString("Title_2"), obj.getString("Img_2"), obj.getString("Mp3_2"), obj.getString("Duration_2"), obj.getString("Views_2"));
                } else {
                    fragment.headText1.getLayoutParams().height = 0;
                    fragment.headText1.requestLayout();
                    fragment.playLayout1.getLayoutParams().height = 0;
                    fragment.playLayout1.requestLayout();
                }
            } else {
                // A false result collapses both play sections and the main image.
                fragment.headText.getLayoutParams().height = 0;
                fragment.headText.requestLayout();
                fragment.playLayout.getLayoutParams().height = 0;
                fragment.playLayout.requestLayout();
                fragment.headText1.getLayoutParams().height = 0;
                fragment.headText1.requestLayout();
                fragment.playLayout1.getLayoutParams().height = 0;
                fragment.playLayout1.requestLayout();
                // Unlike the true branch, this also collapses mainImageLayout; the web view and
                // the three click targets are left untouched.
                fragment.mainImageLayout.getLayoutParams().height = 0;
                fragment.mainImageLayout.requestLayout();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs after both branches and after a JSONException, so the progress dialog closes
        // even on malformed data.
        fragment.progressDialog.dismiss();
    }


}
