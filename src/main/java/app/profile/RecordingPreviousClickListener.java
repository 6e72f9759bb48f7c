/*
 * Steps activity.currentIndex back by one, wrapping from 0 to the last recording, and plays that
 * index; for example, with 5 recordings index 0 becomes 4 and index 3 becomes 2.
 */
package app.profile;

import android.view.View;

import tw.bridanex.ui.profile.RecordingsActivity;

public class RecordingPreviousClickListener implements View.OnClickListener {
    public final RecordingsActivity activity;

    public RecordingPreviousClickListener(RecordingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int previous;
        //前一首
        if (this.activity.currentIndex > 0)
            previous = --this.activity.currentIndex;
        else
            previous = this.activity.currentIndex = this.activity.recordings.size() - 1;

        this.activity.playRecording(previous);
    }
}
