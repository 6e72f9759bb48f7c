/*
 * Applies the corp-info JSON response to a CorpMemberFragment. It loads "CorpImg" into the logo
 * with CenterCrop and RoundedCorners(20) and sets the corp and unit names. It then stores the four
 * menu titles on the fragment and builds the tab pages from them. The loading dialog is closed
 * afterwards, including when a JSONException interrupts parsing.
 */
package app.corp.ui;

import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

import d.c.a.b_2;
import d.c.a.g_2;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import d.c.a.p.e_2;
import tw.bridanex.R;

public class CorpInfoResponseListener implements d.a.c.j_2.b_2 {

    private final CorpMemberFragment fragment;

    public CorpInfoResponseListener(CorpMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object response) {

        final JSONObject apiResponse = (JSONObject) response;

        try {

            g_2<Drawable> imgRequest = b_2.e(fragment.corpLogo).m(apiResponse.getString("CorpImg"));
            e_2 defaultOptions = (e_2) new e_2().j(R.mipmap.ic_launcher).f();
            defaultOptions = (e_2) defaultOptions.p(new CenterCrop(),true);
            defaultOptions = (e_2) defaultOptions.p(new RoundedCorners(20),true);
            imgRequest.a(defaultOptions).w(fragment.corpLogo);

            fragment.corpNameText.setText(apiResponse.getString("CorpName"));
            fragment.unitNameText.setText(apiResponse.getString("UnitName"));

            // The menu fields must be assigned before populateTabs runs, because it reads them as
            // the tab titles. A missing key throws here and skips the tab setup entirely.
            fragment.menu1Text=apiResponse.getString("Menu1");
            fragment.menu2Text=apiResponse.getString("Menu2");
            fragment.menu3Text=apiResponse.getString("Menu3");
            fragment.menu4Text=apiResponse.getString("Menu4");

            fragment.populateTabs(fragment,fragment.viewPager);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try so the dialog opened in CorpMemberFragment.o0 closes even on a parse
        // failure.
        fragment.loadingDialog.dismiss();
    }
}
