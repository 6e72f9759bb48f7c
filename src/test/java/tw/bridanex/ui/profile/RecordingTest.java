/*
 * Drives the recorder, recordings list and upload screens end to end under Robolectric.
 * MediaStoreStandIn is registered as the "media" provider, so media-store inserts, queries and
 * deletes hit an in-memory table. setUp runs before each test and before any activity is built: it
 * grants the permissions, installs a new provider and makes every media source report 65 s.
 * record() takes one recorder through start, pause, resume and stop, and recordTwoAndList() calls
 * it twice on the same activity and then builds the list from the intent that the menu button
 * started. row() lays the list out before it looks up a holder, because a RecyclerView that has
 * not been laid out holds none.
 */
package tw.bridanex.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import app.common.AppState;
import app.profile.RecordingsAdapter;
import app.profile.SwipeCallback;
import stub.backend.BackendServer;
import tw.bridanex.AppTestSupport;

/**
 * A8: record audio, list, play and delete recordings, upload one. The recorder starts from its own
 * start, with the extras the account tab's button sends (title "錄音"): no code shows that button
 * to a member with another text than "登入". Robolectric's MediaRecorder writes nothing,
 * so each test writes the recorded file itself and Robolectric's player and metadata reader are
 * told its length. Native graphics: same sandbox (and backend stand-in) as AccountTest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordingTest {

    /** In-memory stand-in for the system media store, which Robolectric does not have. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Each provider instance has its own in-memory database, and setUp installs a new instance
         * before every test, so rows never carry over from one test to the next.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // One table serves every media URI. When an insert leaves date_added out, as the
            // insert in grantAtThePromptLoadsAndPlays does, the column gets the current Unix time
            // in seconds.
            db.execSQL("create table audio (_id integer primary key, _data text, mime_type text, title text,"
                    + " date_added integer default (strftime('%s','now')))");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is never looked at, so any URI under the authority reads the audio table;
            // grouping and having are always null.
            return db.query("audio", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The result is the given URI with the new row id appended, e.g. the first row on the
            // external audio URI gives .../media/1; an insert that fails gives id -1, because
            // SQLiteDatabase.insert returns -1.
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The uri, including any row id at its end, is not used: only selection and args pick
            // the rows, so a null selection removes every row. Returns the number of rows deleted.
            return db.delete("audio", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Changes nothing and reports zero rows updated.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @BeforeClass
    public static void backend() {
        // Runs once for the class, before any setUp.
        AppTestSupport.startBackend();
    }

    @Before
    public void setUp() {
        BackendServer.reset();
        // These are granted before any activity is built, so the permission checks pass without a
        // prompt; grantAtThePromptLoadsAndPlays takes READ_EXTERNAL_STORAGE away again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Every source the shadow player opens reports 65000 ms and prepares with no delay; the
        // list shows that length as 01:05.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65_000, 0));
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock ahead and runs every task that falls due by then; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Records one file of 65 s (start, pause, resume, stop) and returns the recorder. */
    private static AudioRecorderActivity record(AudioRecorderActivity recorder) throws Exception {
        recorder.recordButton.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder.mediaRecorder).getState());
        assertEquals(recorder.filePath, shadowOf(recorder.mediaRecorder).getOutputPath());
        assertTrue(recorder.filePath.endsWith("/bridanex/" + recorder.fileName));
        idle(2); // the timer ticks at once and then every second
        recorder.recordButton.performClick();
        assertEquals("續錄", recorder.recordLabel.getText().toString());
        // The asserted times fit a count that rises on each tick: ticks at 0, 1 and 2 s give 00:03
        // at the pause.
        assertEquals("00:03", recorder.timeText.getText().toString());
        recorder.recordButton.performClick();
        idle(1);
        // The resume tick makes 4 and one more second makes 5, so pausing kept the count instead
        // of restarting it.
        assertEquals("00:05", recorder.timeText.getText().toString());
        // Both the file and its 65000 ms duration metadata are put in place before the stop click,
        // so the finished recording already has them.
        Files.write(new File(recorder.filePath).toPath(), new byte[]{1, 2, 3});
        ShadowMediaMetadataRetriever.addMetadata(recorder.filePath,
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        recorder.stopButton.performClick();
        // Stopping resets the shown time to zero, ready for a second record() on the same
        // activity.
        assertEquals("00:00", recorder.timeText.getText().toString());
        return recorder;
    }

    private static AudioRecorderActivity recorder() {
        // setup() takes the activity through create, start and resume, so its views are ready for
        // clicks.
        return Robolectric.buildActivity(AudioRecorderActivity.class,
                new Intent().putExtra("title", "錄音")).setup().get();
    }

    /** Records two files and opens the list from the recorder's menu button. */
    private static RecordingsActivity recordTwoAndList() throws Exception {
        AudioRecorderActivity recorder = record(recorder());
        Thread.sleep(1000); // file names carry the time to the second
        record(recorder);
        recorder.menuButton.performClick();
        // The shadow only records the intent and nothing launches it, so the list page is built
        // from it by hand.
        Intent list = shadowOf(recorder).getNextStartedActivity();
        RecordingsActivity page = Robolectric.buildActivity(RecordingsActivity.class, list).setup().get();
        assertEquals(2, page.recordings.size());
        return page;
    }

    private static RecordingsAdapter.RecordingViewHolder row(RecordingsActivity page, int position) {
        // A measure spec of 0 is UNSPECIFIED. Laying the list out at 480x800 makes it bind its
        // rows; before that, findViewHolderForAdapterPosition returns null.
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 480, 800);
        return (RecordingsAdapter.RecordingViewHolder) page.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** Recorder -> list: play a row, next and previous wrap around, seek, pause. */
    @Test
    public void recordListAndPlay() throws Exception {
        RecordingsActivity page = recordTwoAndList();
        row(page, 0).playButton.performClick();
        assertTrue(page.mediaPlayer.isPlaying());
        assertEquals("01:05", page.totalTimeText.getText().toString());
        // With two recordings, next from 0 gives 1 and next again wraps to 0; previous from 0
        // wraps to 1.
        page.nextButton.performClick();
        assertEquals(1, page.currentIndex);
        page.nextButton.performClick();
        assertEquals(0, page.currentIndex);
        page.prevButton.performClick();
        assertEquals(1, page.currentIndex);
        // setProgress alone does not seek. The test calls onStopTrackingTouch as a lifted finger
        // would, then idles so that posted work runs, after which the player is at 30000 ms.
        page.seekBar.setProgress(30_000);
        shadowOf(page.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(page.seekBar);
        idle(0);
        assertEquals(30_000, page.mediaPlayer.getCurrentPosition());
        page.pauseButton.performClick();
        assertFalse(page.mediaPlayer.isPlaying());
    }

    /** Storage granted at the prompt: the list loads, a file with no length in its metadata too, and plays. */
    @Test
    public void grantAtThePromptLoadsAndPlays() throws Exception {
        File bare = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bridanex/bare.mp3");
        bare.getParentFile().mkdirs();
        Files.write(bare.toPath(), new byte[]{1});
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, bare.getPath());
        values.put(MediaStore.Audio.Media.TITLE, "bare.mp3");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        // The permission is denied while the list is built, so the page must ask for it.
        // Robolectric shows no prompt, so the grant and the onRequestPermissionsResult call made
        // by hand take the user's place.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(read);
        ActivityController<RecordingsActivity> list = Robolectric.buildActivity(RecordingsActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
        list.get().onRequestPermissionsResult(0, new String[]{read}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(0); // the activity is recreated
        RecordingsActivity page = list.get();
        // With no METADATA_KEY_DURATION for the file, the shown length is 00:00, although the
        // player still reports 65 s.
        assertEquals("00:00", page.recordings.get(0).duration);
        row(page, 0).playButton.performClick();
        assertTrue(page.mediaPlayer.isPlaying());
    }

    /** A swiped row comes back with undo; swiped again and left, its file and media entry are deleted. */
    @Test
    public void swipeDeleteWithUndo() throws Exception {
        RecordingsActivity page = recordTwoAndList();
        String path = page.recordings.get(0).uri.getPath();
        // Built directly with no drag directions and LEFT as the swipe direction; its l is called
        // with a laid-out row in place of a touch gesture.
        SwipeCallback swipe = new SwipeCallback(0, ItemTouchHelper.LEFT, page);
        swipe.l(row(page, 0), ItemTouchHelper.LEFT);
        // The row leaves the list at once, before any undo or timeout.
        assertEquals(1, page.recordings.size());
        idle(1);
        // The undo is the snackbar's action button, found by its Material view id after a second
        // of idling.
        page.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle(1);
        assertEquals(2, page.recordings.size());
        // Undo puts the row back, and the file was never removed.
        assertTrue(new File(path).exists());
        swipe.l(row(page, 0), ItemTouchHelper.LEFT);
        // After five seconds with no undo, only the other recording is left, and both its file and
        // its media-store row are gone.
        idle(5);
        assertEquals(1, page.recordings.size());
        row(page, 0).playButton.performClick(); // the row that was below
        assertTrue(page.mediaPlayer.isPlaying());
        assertFalse(new File(path).exists());
        try (Cursor media = page.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, "_data=?", new String[]{path}, null)) {
            assertEquals(0, media.getCount());
        }
    }

    /** A recorder that cannot start, as when the microphone may not be used. */
    @Implements(MediaRecorder.class)
    public static class RefusingRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void start() {
            throw new IllegalStateException("start failed.");
        }
    }

    /** The recorder does not start: the screen stays idle, says so, and no timer runs. */
    @Test
    @Config(shadows = RefusingRecorder.class)
    public void recorderThatCannotStart() {
        // @Config installs RefusingRecorder for this test only.
        AudioRecorderActivity recorder = recorder();
        recorder.recordButton.performClick();
        // After the failed start, the record label keeps its idle text, stop stays disabled, a
        // toast reports the failure and no timer was made.
        assertEquals("開始錄製", recorder.recordLabel.getText().toString());
        assertFalse(recorder.stopButton.isEnabled());
        assertEquals("錄音失敗", ShadowToast.getTextOfLatestToast());
        assertNull(recorder.timer);
    }

    /** A row opens the upload page, which asks for a show name and posts the file with its texts. */
    @Test
    public void uploadRecording() throws Exception {
        // Signs in first so that the upload carries a user id, which is compared with
        // AppState.userId below.
        AppTestSupport.signIn("886912345678");
        RecordingsActivity list = recordTwoAndList();
        // Clicking the row itself, not its play button, starts the upload page.
        row(list, 0).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        AudioUploadActivity page = Robolectric.buildActivity(AudioUploadActivity.class, intent).setup().get();
        // With the show name still empty, the send is refused with a toast asking for it.
        page.sendButton.performClick();
        assertEquals("請輸入節目名稱", ShadowToast.getTextOfLatestToast());
        page.showField.setText("我的節目");
        page.titleField.setText("第一集");
        page.descField.setText("簡介");
        page.sendButton.performClick();
        // The send finishes asynchronously; the stored upload is read only once the page is
        // finishing.
        AppTestSupport.waitFor(page::isFinishing);
        Map<String, Object> upload = BackendServer.stored("audioUploads").get(0);
        assertEquals(AppState.userId, upload.get("userid"));
        assertEquals("第一集", upload.get("title"));
        // The url is only checked to end in .mp3.
        assertTrue(upload.get("url").toString().endsWith(".mp3"));
    }
}
