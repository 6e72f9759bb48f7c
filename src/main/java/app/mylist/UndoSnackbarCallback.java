/*
 * When the snackbar is dismissed, a calls app.setPlayListEpisode(playlistId, episodeId, "N")
 * unless fragment.undoPressed is true; b only logs.
 */
package app.mylist;

import android.util.Log;

import bridge.Snackbar;

public class UndoSnackbarCallback extends Snackbar.b_2 {
    public final PlayListEpisodeFragment fragment;
    public final String episodeId;

    public UndoSnackbarCallback(PlayListEpisodeFragment fragment, String episodeId) {
        this.fragment = fragment;
        this.episodeId = episodeId;
    }

    @Override
    public void a(Object snackbar, int event) {
        Log.i("snackbar", "Dismissed");

        // event is not checked, so every dismissal reason is handled the same way and the choice
        // rests only on undoPressed.
        if (!fragment.undoPressed) {
            Log.i("snackbar", "沒有按下回復");

            fragment.app.setPlayListEpisode(fragment.playlistId, episodeId, "N");
        }
        else {
            Log.i("snackbar", "按下回復");
        }
    }

    @Override
    public void b(Object snackbar) {
        Log.i("snackbar", "Shown");
    }
} // UndoSnackbarCallback
