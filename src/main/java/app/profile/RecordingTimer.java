/*
 * Tick-driven timer for AudioRecorderActivity that counts elapsed recording time in the activity's
 * seconds, minutes and hours fields and shows it as mm:ss.
 */
package app.profile;

import android.os.CountDownTimer;
import android.widget.TextView;

import tw.bridanex.ui.profile.AudioRecorderActivity;

public class RecordingTimer extends CountDownTimer {

    public final AudioRecorderActivity activity;

    public RecordingTimer(AudioRecorderActivity activity, long millisInFuture, long countDownInterval) {
        // RecordToggleListener creates it with Long.MAX_VALUE and 1000 ms, so it ticks once a
        // second and in practice never reaches onFinish.
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.seconds += 1;
        // Display show of recording timer.
        TextView txt = activity.timeText;
        // Seconds roll over at 60, so 00:59 is followed by 01:00.
        if (activity.seconds == 60) {
            activity.minutes += 1;
            activity.seconds = 0;
        }
        // Stop the recording automatically at 30:02.
        if (activity.minutes == 30 && activity.seconds == 2) {
            activity.stopButton.callOnClick();
        }
        if (activity.minutes == 60) {
            activity.hours += 1;
            activity.minutes = 0;
        }
        txt.setText(String.format("%02d", activity.minutes) + ":" + String.format("%02d", activity.seconds));
    }

    @Override
    public void onFinish() {

    }
}
