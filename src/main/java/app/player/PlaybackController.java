/*
 * Drives one MediaPlayer through a list of episodes and keeps the player views in step. play and
 * playWithOptions store the list and flags, set the sliding panel and play-button icons, and then
 * call playEpisode. playEpisode resets the player, picks either a downloaded file or the episode's
 * mp3 address, and prepares it asynchronously. PlayerPreparedListener then starts playback and
 * loads the episode into the views. When a track ends, onCompletion calls playNext, which moves
 * ahead and wraps back to index 0.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageButton;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.corp.model.Episode;

import tw.bridanex.R;

public class PlaybackController implements MediaPlayer.OnCompletionListener {
    public MediaPlayer mediaPlayer;
    public List<Episode> playlist;
    public int currentIndex;
    public final PlayerView playerControls;
    /**
     * PlayerPreparedListener reads autoPlay on each prepare. play resets shuffleEnabled and
     * repeatAll to false, while playWithOptions takes them from its caller.
     */
    public boolean autoPlay, repeatEnabled,shuffleEnabled,repeatAll;


    public Context context;
    public DatabaseHelper dbHelper = null;

    public PlaybackController(Activity activity, Context context) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        // The view object receives a reference to this controller.
        playerControls = new PlayerView(activity, context, this);
        this.context=context;
        shuffleEnabled =false;
        repeatAll=false;
    }

    public void play(List<Episode> playlist, int index, boolean expandIt, boolean autoPlay, boolean repeat) {
        this.playlist = playlist;
        this.autoPlay=autoPlay;
        this.repeatEnabled=repeat;
        shuffleEnabled =false;
        repeatAll=false;

        // When expanded, the panel opens and the collapsed toolbar's button shows pause. When
        // collapsed, the panel closes and the button shows play without autoPlay and pause with
        // it.
        if (expandIt)
        {
            playerControls.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            ((ImageButton) playerControls.collapsedToolbar.findViewById(R.id.btnPlay)).setImageResource(R.drawable.btn_pause_black);
        }
        else {
            playerControls.collapsePanel();
            if ( !autoPlay)
                playerControls.playButton.setImageResource(R.drawable.btn_play);
            else
                ((ImageButton) playerControls.collapsedToolbar.findViewById(R.id.btnPlay)).setImageResource(R.drawable.btn_pause_black);
        }
        playEpisode(index);
    }
    public void playWithOptions(List<Episode> playlist, int index, boolean expandIt, boolean autoPlay, boolean repeat, boolean shuffle, boolean repeatAll) {
        this.playlist = playlist;
        this.autoPlay=autoPlay;
        this.repeatEnabled=repeat;
        shuffleEnabled =shuffle;
        this.repeatAll=repeatAll;

        if (expandIt)
        {
            playerControls.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            ((ImageButton) playerControls.collapsedToolbar.findViewById(R.id.btnPlay)).setImageResource(R.drawable.btn_pause_black);

        }
        else {
            playerControls.collapsePanel();
            if ( !autoPlay)
                playerControls.playButton.setImageResource(R.drawable.btn_play);
            else
                ((ImageButton) playerControls.collapsedToolbar.findViewById(R.id.btnPlay)).setImageResource(R.drawable.btn_pause_black);
        }
        playEpisode(index);
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public long getDurationMillis() {
        // A stored duration of "125" gives 125000, and a non-numeric value makes parseLong throw
        // NumberFormatException.
        return Long.parseLong(currentEpisode().duration) * 1000;   // duration is stored in seconds
    }

    //------------------------------------------------------------------------------------------------------------------
    public Episode currentEpisode() {
        // Throws if currentIndex is outside the list; play or playWithOptions must set playlist
        // first.
        return playlist.get(currentIndex);
    }

    public void playNext() {

        // In saleStatus "3" with viewMode "0", advancing from any index of 1 or more returns to
        // index 0 instead of moving forward.
        if ( (AppState.saleStatus.equals("3")) && (AppState.viewMode.equals("0")) && (currentIndex>=1) ) {
            playEpisode(0);
            return;
        }

        // Outside that case it moves forward one and wraps after the last episode: with 5
        // episodes, index 3 goes to 4 and index 4 goes back to 0.
        if (currentIndex < playlist.size() -1) {
            playEpisode(currentIndex+1);
        } else{
            playEpisode(0);
        }
    }

    public void setSpeed(float spd)
    {
        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(spd));
    }

    public boolean togglePlayPause() {
        if ( mediaPlayer==null )
            return false;
        if (mediaPlayer.isPlaying()) mediaPlayer.pause();
        else mediaPlayer.start();

        // Returns the state after the toggle: true when playback has just started, false when it
        // has just paused.
        return mediaPlayer.isPlaying();
    }



    @Override
    public void onCompletion(MediaPlayer mp) {
        // Each finished track starts the next one through playNext, so playback loops through the
        // list.
        playNext();
    }

    public final void playEpisode(int indexNo) {
        // currentIndex is updated even when playlist is null, and in that case nothing else
        // happens.
        currentIndex=indexNo;
        if (playlist != null) {
            try {
                // reset returns the player to its idle state, which MediaPlayer requires before a
                // new data source can be set.
                mediaPlayer.reset();
                Uri playUri = Uri.parse(currentEpisode().mp3);

                // prefer a downloaded copy of the episode when one exists
                dbHelper = new DatabaseHelper(context);
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                String sPlayMp3 = dbHelper.getDownloadMp3(db,currentEpisode().id);
                // A non-empty value from getDownloadMp3 is a file name under Music/bridanex/ in
                // public external storage. Otherwise the episode's mp3 is used.
                if ( !sPlayMp3.equals("")) {
                    final String savedDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/bridanex/" ;
                    playUri = Uri.parse(savedDir+sPlayMp3);
                }
                mediaPlayer.setDataSource(String.valueOf(playUri));

                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));

            } catch (Exception e) {
                // Any failure, such as an unreadable source, is printed. The player stays as reset
                // left it, and currentIndex already points at the new episode.
                e.printStackTrace();
            }
        }
    }

}
