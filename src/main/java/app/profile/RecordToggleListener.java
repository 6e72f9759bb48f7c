package app.profile;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import tw.bridanex.R;
import tw.bridanex.ui.profile.AudioRecorderActivity;

/**
 * Toggles recording. The first press starts a new file. Later presses pause and resume the same
 * recorder until the stop button clears it.
 */
public class RecordToggleListener implements View.OnClickListener {

    public final AudioRecorderActivity activity;

    public RecordToggleListener(AudioRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Whenever start button is pressed, we will initialize the
        // media recorder to record the audio.
        if (activity.isRecording == false) {
            activity.recordButton.setBackgroundResource(R.drawable.round_pause);
            activity.recordLabel.setText("暫停");
            activity.menuButton.setEnabled(false);
            activity.stopButton.setEnabled(true);
            activity.stopButton.setBackgroundResource(R.drawable.round_shape);
            activity.stopButton.setImageResource(R.drawable.ic_stop_black_35dp);
            activity.menuButton.setBackgroundResource(R.drawable.normal_background);
            activity.menuButton.setImageResource(R.drawable.normal_menu);

            // If Pause button is pressed, MediaRecorder will pause not stop.
            // when mediaRecorder is stopped, we need to reset the recorder and
            // initialize again.
            if (activity.mediaRecorder == null) {
                try {
                    File sampleDir = new File(Environment.getExternalStorageDirectory(), "bridanex");
                    if (!sampleDir.exists()) {
                        sampleDir.mkdirs();
                    }
                    // HH is the 24-hour clock, so 2:05:09 PM gives 140509 and 2:05:09 AM 020509 at
                    // the end of the name.
                    String file_name = new SimpleDateFormat("MMddyyyyHHmmss").format(new Date());
                    activity.fileName = "REC" + file_name + ".mp3";
                    activity.filePath = sampleDir.getAbsolutePath() + File.separator + activity.fileName;
                    activity.startRecorder();
                    activity.isRecording = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nothing records: the failed recorder is let go, the buttons go back to idle
                    // and no timer starts.
                    if (activity.mediaRecorder != null) {
                        activity.mediaRecorder.release();
                        activity.mediaRecorder = null;
                    }
                    activity.recordButton.setBackgroundResource(R.drawable.round_play);
                    activity.recordLabel.setText("開始錄製");
                    activity.menuButton.setEnabled(true);
                    activity.stopButton.setEnabled(false);
                    activity.stopButton.setBackgroundResource(R.drawable.normal_background);
                    activity.stopButton.setImageResource(R.drawable.noraml_stop);
                    activity.menuButton.setBackgroundResource(R.drawable.round_shape);
                    activity.menuButton.setImageResource(R.drawable.ic_menu_black_35dp);
                    Toast.makeText(activity, R.string.record_failed, Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                activity.mediaRecorder.resume();
                activity.isRecording = true;
            }
            // A new timer is made on every start or resume. Long.MAX_VALUE keeps it ticking every
            // 1000 ms until cancelled, and the counters continue from the paused value.
            activity.timer = new RecordingTimer(activity, Long.MAX_VALUE, 1000L);
            activity.timer.start();
        } else {
            activity.isRecording = false;
            // Pausing keeps mediaRecorder non-null, which is what makes the next press resume
            // rather than start a new file.
            activity.mediaRecorder.pause();
            activity.timer.cancel();
            activity.recordButton.setBackgroundResource(R.drawable.round_play);
            activity.recordLabel.setText("續錄");
        }

    }
}
