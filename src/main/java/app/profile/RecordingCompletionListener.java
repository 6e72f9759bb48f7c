/*
 * Does nothing when playback completes; the RecordingsActivity passed in is neither stored nor
 * used.
 */
package app.profile;

import android.media.MediaPlayer;

import tw.bridanex.ui.profile.RecordingsActivity;

public class RecordingCompletionListener implements MediaPlayer.OnCompletionListener {
    public RecordingCompletionListener(RecordingsActivity activity) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 播放完畢時不做處理
    }

}
