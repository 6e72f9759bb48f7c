package app.profile;

import android.view.View;

import tw.bridanex.ui.profile.RecordingsActivity;

public class PositionClickListener implements View.OnClickListener {
    public final RecordingsAdapter adapter;
    public final RecordingsAdapter.RecordingViewHolder holder;

    public PositionClickListener(RecordingsAdapter adapter, RecordingsAdapter.RecordingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override// android.view.View.OnClickListener
    public void onClick(View v) {
        // The adapter's listener must be a RecordingClickCallback or this cast throws. The
        // position is the row's current one, read at the tap.
        RecordingsActivity.RecordingClickCallback clickCallback =
                (RecordingsActivity.RecordingClickCallback) this.adapter.listener;
        clickCallback.activity.playRecording(this.holder.h());
    }
}
