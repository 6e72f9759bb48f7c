/*
 * Switches the activity's media player between playing and paused, and swaps the button icon to
 * match the new state.
 */
package app.profile;

import android.view.View;
import android.widget.ImageView;

import tw.bridanex.R;
import tw.bridanex.ui.profile.RecordingsActivity;

public class PlayPauseListener implements View.OnClickListener {
    public final RecordingsActivity activity;

    public PlayPauseListener(RecordingsActivity activity) {
        this.activity = activity;
    }

    @Override// android.view.View.OnClickListener
    public void onClick(View v) {
        // The icon shows what the next tap will do: play while paused, pause while playing. The
        // return keeps the start branch from running right after a pause.
        if (this.activity.mediaPlayer.isPlaying()) {
            this.activity.mediaPlayer.pause();
            this.activity.pauseButton.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
            return;
        }
        this.activity.mediaPlayer.start();
        this.activity.pauseButton.setImageResource(R.drawable.ic_pause_circle_filled_black_24dp);
    }
}
