/*
 * Snackbar callback for a recording. a() logs, then, when activity.playing is false, deletes the
 * recording's file and its MediaStore audio row matched by the same path; when playing is true it
 * only logs that undo was pressed. b() only logs.
 */
package app.profile;

import android.provider.MediaStore;
import android.util.Log;

import bridge.Snackbar;

import java.io.File;

import tw.bridanex.ui.profile.RecordingsActivity;

public class RecordingUndoSnackbarCallback extends Snackbar.b_2 {
    public final RecordingsActivity activity;
    public final RecordingItem recording;

    public RecordingUndoSnackbarCallback(RecordingsActivity activity, RecordingItem recording) {
        this.activity = activity;
        this.recording = recording;
    }

    @Override
    public void a(Object transientBottomBar, int event) {
        Log.i("snackbar", "Dismissed");
        if (!this.activity.playing) {

            Log.i("snackbar", "沒有按下回復" + this.recording.uri);
            (new File(this.recording.uri.getPath())).delete();
            // The _data column is matched against uri.getPath(), the same path the File delete
            // used.
            this.activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{this.recording.uri.getPath()});
        }
        else {
            Log.i("snackbar", "按下回復");
        }
    }

    @Override
    public void b(Object transientBottomBar) {
        Log.i("snackbar", "Shown");
    }
}
