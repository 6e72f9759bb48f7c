/*
 * Puts a stored recording back into the activity's adapter list at its saved index, passes that
 * index and a count of 1 to a_4.e, and sets the activity's playing flag to TRUE.
 */
package app.profile;

import android.view.View;

import tw.bridanex.ui.profile.RecordingsActivity;

public class InsertItemListener implements View.OnClickListener {
    public final RecordingsActivity activity;
    public final RecordingItem item;
    public final int position;

    public InsertItemListener(RecordingsActivity activity, RecordingItem item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        RecordingsAdapter recordingsAdapter = this.activity.adapter;
        // The position must be between 0 and the list size or add throws
        // IndexOutOfBoundsException; items at and after it shift up by one.
        recordingsAdapter.recordings.add(this.position, this.item);
        recordingsAdapter.a_4.e(this.position, 1);
        this.activity.playing = Boolean.TRUE;
    }
}
