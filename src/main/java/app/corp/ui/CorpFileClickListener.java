/*
 * Click handler that builds a WebViewFragment from the item's "ImgMain" value. It places that
 * fragment into R.id.frame_layout in a transaction that also acts on the fragment tagged
 * "CorpMemberCorpFileFragment".
 */
package app.corp.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.WebViewFragment;
import tw.bridanex.R;

public class CorpFileClickListener implements View.OnClickListener {

    public final FileInfoResponseListener owner;
    public final JSONObject info;

    public CorpFileClickListener(FileInfoResponseListener owner, JSONObject info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // If "ImgMain" is missing, the exception is printed and an empty URL is passed on.
        String url = "";
        try {
            url = info.getString("ImgMain");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebViewFragment fragment = WebViewFragment.newInstance("", url, "");
        c.m.b.c0 fragmentManager = ((c.b.c.g_2)owner.owner.o()).p();
        c.m.b.a ft = new c.m.b.a(fragmentManager);
        c.m.b.m_2 frag =  fragmentManager.J("CorpMemberCorpFileFragment");
        ft.q(frag);
        ft.c(R.id.frame_layout, fragment);
        ft.e(null);
        // fragment open transition
        ft.f = 4097;
        ft.f();
    }

}
