/*
 * Opens the stored url with an ACTION_VIEW intent through the host's owner; a null or empty url
 * makes the click do nothing. setData returns the same intent, so result is the intent built here.
 */
package app.corp.model;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class LinkClickListener implements View.OnClickListener {
    public final EpisodeDetailHandler host;
    public final String url;

    public LinkClickListener(EpisodeDetailHandler host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        if (this.url != null && !this.url.equals("")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Intent result = intent.setData(Uri.parse(this.url));
            this.host.owner.startActivityIntent(result);
        }
    }
}
