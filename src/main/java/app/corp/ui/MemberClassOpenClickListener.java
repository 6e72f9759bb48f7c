/*
 * Click handler that reads ImgMain from a JSON record and passes a WebViewFragment built from it
 * to a transaction on R.id.frame_layout.
 */
package app.corp.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.WebViewFragment;
import tw.bridanex.R;

public class MemberClassOpenClickListener implements View.OnClickListener {

    public final JSONObject json;
    public final ClassBeforeResponseListener holder;

    public MemberClassOpenClickListener(ClassBeforeResponseListener holder, JSONObject json) {
        this.holder = holder;
        this.json = json;
    }

    @Override
    public void onClick(View view) {

        String strImgMain = "";

        // A missing ImgMain is printed and leaves the value empty, but the WebViewFragment is
        // still created and passed to the transaction.
        try {
            strImgMain = json.getString("ImgMain");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebViewFragment memberClassFragment = WebViewFragment.newInstance("", strImgMain, "");
        c.m.b.c0 manager = ((c.b.c.g_2) this.holder.fragment.o()).p();
        c.m.b.a transaction = new c.m.b.a(manager);
        transaction.q(manager.J("CorpMemberClassFragment"));
        transaction.c(R.id.frame_layout, memberClassFragment);
        transaction.e(null);
        transaction.f = 4097;
        transaction.f();
    }
}
