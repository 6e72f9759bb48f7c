/*
 * Stop handler for AudioRecorderActivity that works on the state RecordToggleListener sets up:
 * timer, mediaRecorder, fileName and filePath. Setting mediaRecorder to null is what makes the
 * next record press build a new recorder and file instead of resuming the old one.
 */
package app.profile;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;

import tw.bridanex.R;
import tw.bridanex.ui.profile.AudioRecorderActivity;

// Stops the recording, resets the controls and registers the file in the media store.
public class ResetRecordingListener implements View.OnClickListener {

    public final AudioRecorderActivity activity;

    @Override
    public void onClick(View v) {
        activity.isRecording = false;
        activity.recordButton.setBackgroundResource(R.drawable.round_play);
        activity.recordLabel.setText("開始錄製");
        // timer is non-null here because the stop button is only enabled after a record press has
        // created one.
        activity.timer.cancel();

        activity.recordButton.setEnabled(true);
        activity.menuButton.setEnabled(true);
        activity.stopButton.setEnabled(false);
        activity.stopButton.setBackgroundResource(R.drawable.normal_background);
        activity.stopButton.setImageResource(R.drawable.noraml_stop);
        activity.menuButton.setBackgroundResource(R.drawable.round_shape);
        activity.menuButton.setImageResource(R.drawable.ic_menu_black_35dp);

        // Counters return to zero so the next take's timer starts again from 00:00.
        activity.seconds = 0;
        activity.minutes = 0;
        activity.hours = 0;

        activity.timeText.setText("00:00");
        if (activity.mediaRecorder != null) {
            try {
                // If stop or reset throws IllegalStateException, mediaRecorder is not cleared, so
                // the next record press takes the resume branch.
                activity.mediaRecorder.stop();
                activity.mediaRecorder.reset();
                activity.mediaRecorder = null;
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
        // The media store row is inserted even when stopping failed, using the path and name
        // chosen at the last fresh start.
        ContentValues content = new ContentValues();
        content.put(MediaStore.Audio.Media.DATA, activity.filePath);
        content.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        content.put(MediaStore.Audio.Media.TITLE, activity.fileName);
        activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, content);
    }

    public ResetRecordingListener(AudioRecorderActivity activity) {
        this.activity = activity;
    }
}
