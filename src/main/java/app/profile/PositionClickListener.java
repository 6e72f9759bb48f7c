package app.profile;

import android.view.View;

import tw.bridanex.ui.profile.RecordingsActivity;

public class PositionClickListener implements View.OnClickListener {
    public final RecordingsAdapter adapter;
    public final int position;

    public PositionClickListener(RecordingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override// android.view.View.OnClickListener
    public void onClick(View v) {
        // The adapter's listener must be a RecordingClickCallback or this cast throws. The
        // position was fixed when the listener was created.
        RecordingsActivity.RecordingClickCallback clickCallback =
                (RecordingsActivity.RecordingClickCallback) this.adapter.listener;
        clickCallback.activity.playRecording(this.position);
    }
}
