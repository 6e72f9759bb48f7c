/*
 * Keeps a fragment and a URL fixed at construction; each click parses the URL into an ACTION_VIEW
 * intent and starts it from that fragment.
 */
package app.corp.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the corp home's ad link in the browser.
 */
public class AdClickListener implements View.OnClickListener {
    public final CorpMainFragment fragment;
    public final String url;

    public AdClickListener(CorpMainFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The URL is parsed at click time, and the clicked view itself is never read.
        intent.setData(Uri.parse(this.url));
        this.fragment.startActivity(intent);
    }
}
