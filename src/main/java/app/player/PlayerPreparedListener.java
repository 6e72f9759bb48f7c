/*
 * Starts a prepared track only when the controller's autoPlay is set, then sets autoPlay so later
 * tracks start by themselves, and loads the episode into the player views.
 */
package app.player;

import android.media.MediaPlayer;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlaybackController controller;

    public PlayerPreparedListener(PlaybackController controller) {
        this.controller=controller;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        if ( controller.autoPlay)
            mediaPlayer.start();
        controller.autoPlay = true;
        try {
            controller.playerControls.loadEpisode(controller.currentEpisode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
