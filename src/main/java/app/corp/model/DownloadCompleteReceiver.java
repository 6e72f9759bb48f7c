/*
 * Wakes the DownloadTask thread waiting on the shared ConditionVariable once the system reports
 * that its own download has finished.
 */
package app.corp.model;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.ConditionVariable;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    public final long downloadId;
    public final ConditionVariable completionSignal;

    public DownloadCompleteReceiver(PurchaseListAdapter.DownloadTask downloadTask, long downloadId, ConditionVariable completionSignal) {
        this.downloadId = downloadId;
        this.completionSignal = completionSignal;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra yields -1. Only an exact match with downloadId opens the
        // signal, so completions of other downloads are ignored.
        long downloadIdReceived = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (downloadId == downloadIdReceived) {
            completionSignal.open();
        }
    }
}
