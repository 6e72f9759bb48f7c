/*
 * Puts a swiped-away episode back into the fragment's episodeAdapter.items at its old index. It
 * sets undoPressed so that UndoSnackbarCallback skips its setPlayListEpisode call.
 */
package app.mylist;

import android.view.View;

import app.corp.model.Episode;

public class UndoClickListener implements View.OnClickListener {
    public final PlayListEpisodeFragment fragment;
    public final Episode episode;
    public final int position;

    //檢查使否有 Undo 刪除不見的項目
    public UndoClickListener(PlayListEpisodeFragment fragment, Episode episode, int position) {
        this.fragment = fragment;
        this.episode = episode;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // undo button
        fragment.episodeAdapter.items.add( position, episode );
        fragment.episodeAdapter.a_4.e( position, 1 );

        // This must be set before the snackbar is dismissed, since UndoSnackbarCallback reads it
        // then.
        fragment.undoPressed = true;
    }
}
