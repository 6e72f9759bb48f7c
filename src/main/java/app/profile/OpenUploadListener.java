/*
 * Handles a tap on a recording row by opening the upload screen for that recording, passing the
 * recording's URI as text.
 */
package app.profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import tw.bridanex.ui.profile.AudioUploadActivity;

public class OpenUploadListener implements View.OnClickListener {
    public final RecordingsAdapter adapter;
    public final RecordingItem item;

    public OpenUploadListener(RecordingsAdapter adapter, RecordingItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override// android.view.View.OnClickListener
    public void onClick(View v) {
        Log.i("項目被點擊", "到下一個畫面");
        // This explicit intent names AudioUploadActivity and is built from the adapter's context,
        // which also starts it below.
        Intent i = new Intent(this.adapter.context, AudioUploadActivity.class);
        Bundle b = new Bundle();
        // Only the string form of the URI is sent, under the key "mp3".
        b.putString("mp3", this.item.uri.toString());
        i.putExtras(b);
        this.adapter.context.startActivity(i);
    }
}
