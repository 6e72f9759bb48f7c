/*
 * Binds the sliding player panel to a PlaybackController. The constructor finds the bar and
 * expanded views and makes this object the listener of every button and of the seek bar.
 * loadEpisode fills both views for a newly prepared episode. Taps go to the controller and then
 * refresh the icons and progress. run() is a self-rescheduling main-thread task that moves the
 * seek bar once a second while playing. History goes two ways: recordHistory writes the local
 * THistory table, and myGlobalValue.updateHistory is called on each load and each pause.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.corp.model.Episode;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

/**
 * The player panel of activity_main (sliding_layout). Collapsed, only its bar shows
 * (player_collapsed: cover, title, show name and the btnPlay button); expanded, it shows the cover,
 * title, show name, a seek bar with the played and total time, previous / play / next, a collapse
 * button and the now-playing list button.
 */
public class PlayerView implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, Runnable {
    public final Activity activity;
    public final Context context;
    /**
     * Owns the media player, playlist and current index; this view reads them on every call and
     * keeps no copy of the current episode.
     */
    public final PlaybackController controller;

    public final SlidingUpPanelLayout slidingLayout;
    public final View collapsedToolbar;
    public final ImageView smallImage;
    public final TextView smallTitle;
    public final TextView smallShow;
    public final ImageButton barPlayButton;

    public final ImageButton collapseButton;
    public final ImageButton listButton;
    public final ImageView coverImage;
    public final TextView titleText;
    public final TextView showText;
    public final SeekBar seekBar;
    public final TextView currentText;
    public final TextView totalText;
    public final ImageButton previousButton;
    public final ImageButton playButton;
    public final ImageButton nextButton;

    /** Moves the seek bar and the played time once a second while playing. */
    public final Handler progressHandler = new Handler(Looper.getMainLooper());

    /**
     * Needs activity_main to be the content view already, since every lookup goes through
     * activity.findViewById. The bar views are searched inside player_collapsed. All six buttons
     * share this object as their click listener, so onClick tells them apart by identity.
     */
    public PlayerView(Activity activity, Context context, PlaybackController controller) {
        this.activity = activity;
        this.context = context;
        this.controller = controller;

        slidingLayout = (SlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout);
        collapsedToolbar = activity.findViewById(R.id.player_collapsed);
        smallImage = (ImageView) collapsedToolbar.findViewById(R.id.player_small_image);
        smallTitle = (TextView) collapsedToolbar.findViewById(R.id.player_small_title);
        smallShow = (TextView) collapsedToolbar.findViewById(R.id.player_small_show);
        barPlayButton = (ImageButton) collapsedToolbar.findViewById(R.id.btnPlay);

        collapseButton = (ImageButton) activity.findViewById(R.id.player_collapse);
        listButton = (ImageButton) activity.findViewById(R.id.player_list);
        coverImage = (ImageView) activity.findViewById(R.id.player_image);
        titleText = (TextView) activity.findViewById(R.id.player_title);
        showText = (TextView) activity.findViewById(R.id.player_show);
        seekBar = (SeekBar) activity.findViewById(R.id.player_seekbar);
        currentText = (TextView) activity.findViewById(R.id.player_current);
        totalText = (TextView) activity.findViewById(R.id.player_total);
        previousButton = (ImageButton) activity.findViewById(R.id.player_prev);
        playButton = (ImageButton) activity.findViewById(R.id.player_play);
        nextButton = (ImageButton) activity.findViewById(R.id.player_next);

        barPlayButton.setOnClickListener(this);
        collapseButton.setOnClickListener(this);
        listButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void collapsePanel() {
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Shows the episode the controller has just prepared and marks it as the one playing in
     * TNowPlay; once it plays it goes to the top of THistory.
     */
    public void loadEpisode(Episode episode) {
        // The THistory row is written here only if playback is already running. Otherwise the
        // first play tap in onClick writes it.
        if (controller.mediaPlayer.isPlaying()) {
            recordHistory(episode);
        }
        ((myGlobalValue) context.getApplicationContext()).updateHistory(episode.id, "0", "N");

        smallTitle.setText(episode.name);
        smallShow.setText(episode.showName);
        titleText.setText(episode.name);
        showText.setText(episode.showName);
        Glide.with(context).load(episode.img).into(smallImage);
        Glide.with(context).load(episode.img).into(coverImage);
        showPlaying(controller.mediaPlayer.isPlaying());

        // The seek bar's range is the duration in milliseconds, so progress values and seekTo
        // positions share one unit. The int cast holds up to about 24.8 days.
        long total = controller.getDurationMillis();
        seekBar.setMax((int) total);
        totalText.setText(AppState.formatDuration(total));
        // Draws the current position at once and, if playing, starts the one-second update chain.
        run();
    }

    /** Puts the episode at the top of THistory, viewed now. */
    public void recordHistory(Episode episode) {
        // Opens a new helper and connection on each call and closes both at the end.
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Delete then insert keeps one row per episode id, so replaying an episode replaces its
        // old row with a fresh viewdate instead of adding a second one.
        db.execSQL("delete from THistory where id=?", new Object[]{episode.id});
        // The fifteen columns and the values below are in matching order; viewdate is stamped with
        // the current time and stopduration is reset to "0".
        db.execSQL("insert into THistory(id,name,img,mp3,description,buildDate,duration,views,showName,author,viewdate,stopduration,showid,showimg,htmldesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{episode.id, episode.name, episode.img, episode.mp3, episode.description,
                        episode.buildDate, episode.duration, episode.views, episode.showName, episode.author,
                        AppState.currentTimestamp(), "0", episode.showId, episode.showImg, episode.htmlDesc});
        db.close();
        dbHelper.close();
    }

    public void showPlaying(boolean playing) {
        // Both play buttons always show the same icon: pause while playing, play otherwise.
        int icon = playing ? R.drawable.btn_pause_black : R.drawable.btn_play;
        barPlayButton.setImageResource(icon);
        playButton.setImageResource(icon);
    }

    /** One progress step: the played time now, then again in a second while playing. */
    @Override
    public void run() {
        // Dropping any queued call first keeps a single update chain, even when loadEpisode or
        // onClick calls run() while a step is already pending.
        progressHandler.removeCallbacks(this);
        int position = (int) controller.getCurrentPosition();
        seekBar.setProgress(position);
        currentText.setText(AppState.formatDuration(position));
        // When paused the chain just ends; the next run() after a play tap starts it again.
        if (controller.mediaPlayer.isPlaying()) {
            progressHandler.postDelayed(this, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == barPlayButton || v == playButton) {
            // togglePlayPause returns the new state, which sets the icons and picks which history
            // step follows.
            boolean playing = controller.togglePlayPause();
            showPlaying(playing);
            run();
            // Both history steps are skipped while there is no playlist.
            if (playing && controller.playlist != null) {
                recordHistory(controller.currentEpisode());
            }
            // a pause stores where the listener stopped and sends the listen record
            if (!playing && controller.playlist != null) {
                ((myGlobalValue) context.getApplicationContext()).updateHistory(
                        controller.currentEpisode().id, String.valueOf(controller.getCurrentPosition()), "Y");
            }
        } else if (v == nextButton) {
            // Next does nothing until a playlist is set; any end-of-list check is left to
            // playNext.
            if (controller.playlist != null) {
                controller.playNext();
            }
        } else if (v == previousButton) {
            // The first episode has no previous one, so at index 0 the tap is ignored.
            if (controller.playlist != null && controller.currentIndex > 0) {
                controller.playEpisode(controller.currentIndex - 1);
            }
        } else if (v == collapseButton) {
            collapsePanel();
        } else if (v == listButton) {
            // Casts activity to FragmentActivity, so this button only works when the host is one.
            new PlayListBottomSheetFragment().show(((FragmentActivity) activity).getSupportFragmentManager(),
                    "PlayListBottomSheetFragment");
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only user drags seek. The setProgress calls from run() arrive with fromUser false, so
        // they never move the player back to an older position.
        if (fromUser) {
            controller.mediaPlayer.seekTo(progress);
            // Updates the label at once rather than waiting for the next run() tick.
            currentText.setText(AppState.formatDuration(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
