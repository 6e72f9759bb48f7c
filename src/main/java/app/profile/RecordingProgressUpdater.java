/*
 * Polls the activity's MediaPlayer and copies its position into currentPosition, the time text and
 * the seek bar, then reposts itself on the handler 1000 ms later, forming a loop.
 */
package app.profile;

import android.os.Handler;

import tw.bridanex.ui.profile.RecordingsActivity;

public class RecordingProgressUpdater implements Runnable {
    public final RecordingsActivity activity;
    public final Handler handler;

    public RecordingProgressUpdater(RecordingsActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            //每隔1 sec更新seekBar
            this.activity.currentPosition = this.activity.mediaPlayer.getCurrentPosition();
            this.activity.currentTimeText.setText(this.activity.formatTime((long)this.activity.currentPosition));
            this.activity.seekBar.setProgress((int)this.activity.currentPosition);
            // Reposting is the last step, so an IllegalStateException from any earlier call skips
            // it and ends the loop.
            this.handler.postDelayed(this, 1000);
        }
        catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }
}
