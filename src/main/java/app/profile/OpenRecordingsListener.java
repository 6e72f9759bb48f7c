/*
 * Click handler on the audio recorder screen that returns the record, menu and stop buttons to
 * their idle look and state, then opens RecordingsActivity.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import tw.bridanex.R;
import tw.bridanex.ui.profile.AudioRecorderActivity;
import tw.bridanex.ui.profile.RecordingsActivity;

public class OpenRecordingsListener implements View.OnClickListener {

    public final AudioRecorderActivity activity;

    public OpenRecordingsListener(AudioRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same idle styling ResetRecordingListener applies, with stop disabled so it can't be
        // pressed while nothing records.
        activity.recordButton.setEnabled(true);
        activity.menuButton.setEnabled(true);
        activity.stopButton.setEnabled(false);
        activity.stopButton.setBackgroundResource(R.drawable.normal_background);
        activity.stopButton.setImageResource(R.drawable.noraml_stop);
        activity.menuButton.setBackgroundResource(R.drawable.round_shape);
        activity.menuButton.setImageResource(R.drawable.ic_menu_black_35dp);
        activity.startActivity(new Intent(activity.getApplicationContext(), RecordingsActivity.class));
    }
}
