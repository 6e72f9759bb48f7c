/*
 * Reads "ImgMain" from the clicked item, wraps it in a new WebViewFragment and shows it through a
 * transaction on the owner activity's fragment manager. The transaction involves the fragment
 * tagged "CorpClassPlayFragment" and frame_layout, and it is added to the back stack with a null
 * name.
 */
package app.corp.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.WebViewFragment;
import tw.bridanex.R;

/**
 * Click handler for play button listener
 *
 */
public class PlayClickListener implements View.OnClickListener
{
    public final ClassPlayResponseListener host;
    public final JSONObject json;

    public PlayClickListener(ClassPlayResponseListener host, JSONObject json)
    {
        this.host = host;
        this.json = json;
    }

    @Override
    public void onClick(View v)
    {
        // Starts empty, so a missing "ImgMain" key still opens the fragment, just with an empty
        // URL.
        String embedUrl = "";
        try {
            embedUrl = this.json.getString("ImgMain");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebViewFragment tabFrag = WebViewFragment.newInstance("", embedUrl, "");

        c.m.b.c0 supportFragmentManager = ((c.b.c.g_2) this.host.owner.o()).p();
        c.m.b.a simpleBackStackTransaction = new c.m.b.a(supportFragmentManager);
        // Looked up by tag, so the fragment being replaced must have been added under
        // "CorpClassPlayFragment".
        c.m.b.m_2 currentFrag = supportFragmentManager.J("CorpClassPlayFragment");
        simpleBackStackTransaction.q(currentFrag);
        simpleBackStackTransaction.c(R.id.frame_layout, tabFrag);
        simpleBackStackTransaction.e(null);
        simpleBackStackTransaction.f = 4097;
        simpleBackStackTransaction.f();

    }
}
