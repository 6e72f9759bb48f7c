/*
 * Seeks the activity's MediaPlayer only when the user lets go of the seek bar, not while the thumb
 * is being dragged.
 */
package app.profile;

import android.widget.SeekBar;

import tw.bridanex.ui.profile.RecordingsActivity;

public class RecordingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final RecordingsActivity activity;

    public RecordingSeekBarListener(RecordingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { /* Not used in this implementation. */ }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { /* Not used in this implementation. */ }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //拖拉或點選seekBar時用到的方法
        this.activity.currentPosition = seekBar.getProgress();
        this.activity.mediaPlayer.seekTo((int)this.activity.currentPosition);
    }
}
