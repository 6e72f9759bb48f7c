/*
 * Moves the activity's current index to the next recording, wrapping to the first, and plays that
 * one.
 */
package app.profile;

import android.view.View;

import tw.bridanex.ui.profile.RecordingsActivity;

public class NextRecordingListener implements View.OnClickListener {
    public final RecordingsActivity activity;

    public NextRecordingListener(RecordingsActivity activity) {
        this.activity = activity;
    }

    @Override// android.view.View.OnClickListener
    public void onClick(View v) {
        RecordingsActivity recordingsActivity = this.activity;
        // Example: with 3 recordings, index 2 fails 2 < 2 and wraps to 0. With an empty list the
        // bound is -1, so the index is set to 0 and playRecording(0) still runs.
        if (recordingsActivity.currentIndex < recordingsActivity.recordings.size() - 1) {
            recordingsActivity.currentIndex++;
        } else {
            recordingsActivity.currentIndex = 0;
        }
        recordingsActivity.playRecording(recordingsActivity.currentIndex);
    }
}
