/*
 * Runs a download-only Glide request for urls[0] on the AsyncTask worker thread and blocks on get
 * until it finishes. Any failure is only logged, and the task returns null.
 */
package app.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bumptech.glide.Glide;

/**
 * Downloads the member's image (the URL given to execute) into the image cache, so the avatar
 * shows at once on the account pages.
 */
public class ImageDownloadTask extends AsyncTask<String, Void, Void> {
    public final Context context;

    public ImageDownloadTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Void doInBackground(String... urls) {
        try {
            // Only the first URL is read; calling execute with no arguments makes urls[0] throw,
            // and that is logged by the same catch.
            Glide.with(context).downloadOnly().load(urls[0]).submit().get();
        } catch (Exception e) {
            Log.i("ImageDownloadTask", String.valueOf(e.getMessage()));
        }
        return null;
    }
}
