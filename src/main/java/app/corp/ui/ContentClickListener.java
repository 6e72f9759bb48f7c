package app.corp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tw.bridanex.MyWebView;

/**
 * Click handler for content pane
 */
public class ContentClickListener implements View.OnClickListener {
    public final FileInfoResponseListener host;

    public ContentClickListener(FileInfoResponseListener host)
    {
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        // htmlUrl is read at click time, so the click opens whatever value the owner holds
        // then.
        Intent i = new Intent(host.owner.o(), MyWebView.class);
        Bundle b = new Bundle();
        b.putString("title", "內容");
        b.putString("url", host.owner.htmlUrl);
        i.putExtras(b);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.owner.o().startActivity(i);
    }
}
