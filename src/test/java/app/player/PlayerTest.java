/*
 * Drives playback from search results: playFromSearch searches "故事" and taps the first episode
 * row. The MainActivity it returns holds a controller that owns both the MediaPlayer and the
 * PlayerView used in the checks. reset clears static state (backend, defaultKeyword, the bottom
 * sheet's instance) that would otherwise carry over between tests in one process. The media info
 * gives every source a one-minute duration and no delay, so idling the looper for 61 seconds
 * reaches the end of an episode. The tests cover the history row, the listen record sent on pause,
 * advancing to a downloaded file, and sorting and playing from the queue sheet.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.search.EpisodeSearchFragment;
import app.search.SearchFragment;
import app.search.SearchNewsTest;
import stub.backend.BackendServer;
import tw.bridanex.AppTestSupport;
import tw.bridanex.MainActivity;
import tw.bridanex.R;

/** P1 playback from an episode list, P2 the now-playing sheet. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @BeforeClass
    public static void backend() {
        // Started once for the whole class; reset then runs before each test.
        AppTestSupport.startBackend();
    }

    @Before
    public void reset() {
        BackendServer.reset();
        AppState.defaultKeyword = "";
        // Clearing the static instance makes the queue test's wait see only a sheet opened by that
        // test.
        PlayListBottomSheetFragment.instance = null;
        // every audio file lasts a minute and is ready at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** Searches "故事" and taps the first episode row (小熊找月亮; 會飛的鯨魚 follows). */
    private static MainActivity playFromSearch() {
        MainActivity main = AppTestSupport.startMain();
        SearchFragment search = SearchNewsTest.search(main, "故事");
        // Index 1 of the search pager is the episodes page.
        EpisodeSearchFragment episodes = (EpisodeSearchFragment) search.pagerAdapter.fragments.get(1);
        // The search is expected to return exactly two episode rows, and the first one is tapped.
        AppTestSupport.waitFor(() -> episodes.recyclerView != null && episodes.recyclerView.getChildCount() == 2);
        episodes.recyclerView.getChildAt(0).performClick();
        return main;
    }

    @Test
    public void episodePlaysPausesAdvancesAndIsRecorded() {
        // signed in, so a pause sends the listen record
        AppTestSupport.signIn("886912345678");
        MainActivity main = playFromSearch();
        SQLiteDatabase db = new DatabaseHelper(main).getWritableDatabase();
        // The TDownLoad row for the next episode is added while the first one is still playing.
        // When playback advances, it should use the local file instead of streaming.
        db.execSQL("insert into TDownLoad(id,mp3) values(?,?)", new Object[]{"1402", "1402.mp3"});
        PlayerView player = main.controller.playerControls;
        AppTestSupport.waitFor(() -> "小熊找月亮".equals(player.smallTitle.getText().toString()));
        assertEquals("晚安故事屋", player.smallShow.getText().toString());
        assertTrue(main.controller.mediaPlayer.isPlaying());
        // Starting playback records the episode in THistory; the first row must be 1401.
        try (Cursor c = db.rawQuery("select id from THistory", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("1401", c.getString(0));
        }

        // pause on the mini player sends what was heard, play resumes
        player.barPlayButton.performClick();
        assertFalse(main.controller.mediaPlayer.isPlaying());
        // Only a signed-in pause sends a listen record, and exactly one must arrive, carrying the
        // paused episode's id.
        AppTestSupport.waitFor(() -> BackendServer.stored("listenRecords").size() == 1);
        assertEquals("1401", BackendServer.stored("listenRecords").get(0).get("epiid"));
        player.barPlayButton.performClick();
        assertTrue(main.controller.mediaPlayer.isPlaying());

        // at the end the next episode plays, from its downloaded file
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppTestSupport.waitFor(() -> "會飛的鯨魚".equals(player.titleText.getText().toString()));
        String file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/bridanex/1402.mp3";
        // The expected source is the music directory plus bridanex/1402.mp3, built from the mp3
        // name inserted above.
        assertEquals(DataSource.toDataSource(file), shadowOf(main.controller.mediaPlayer).getDataSource());
        assertTrue(main.controller.mediaPlayer.isPlaying());
    }

    @Test
    public void listButtonShowsTheQueueSortsAndPlaysARow() {
        MainActivity main = playFromSearch();
        PlayerView player = main.controller.playerControls;
        AppTestSupport.waitFor(() -> "小熊找月亮".equals(player.smallTitle.getText().toString()));
        player.listButton.performClick();
        // The sheet is created asynchronously, so the wait checks the instance, its list and two
        // bound rows, in that order.
        AppTestSupport.waitFor(() -> PlayListBottomSheetFragment.instance != null
                && PlayListBottomSheetFragment.instance.episodeList != null
                && PlayListBottomSheetFragment.instance.episodeList.getChildCount() == 2);
        PlayListBottomSheetFragment sheet = PlayListBottomSheetFragment.instance;
        assertEquals(List.of("小熊找月亮", "會飛的鯨魚"), rowTitles(sheet.episodeList));

        // sort: newest first
        sheet.L.findViewById(R.id.btnSort).performClick();
        // Sorting rebinds the rows, so the child count is polled again before titles are read.
        AppTestSupport.waitFor(() -> sheet.episodeList.getChildCount() == 2);
        assertEquals(List.of("會飛的鯨魚", "小熊找月亮"), rowTitles(sheet.episodeList));

        // After the sort the first row is 會飛的鯨魚, and tapping it must switch the mini player to it.
        sheet.episodeList.getChildAt(0).performClick();
        AppTestSupport.waitFor(() -> "會飛的鯨魚".equals(player.smallTitle.getText().toString()));
    }

    /**
     * Reads only the first two children; callers wait for exactly two rows first, otherwise
     * getChildAt(1) would be null.
     */
    private static List<String> rowTitles(RecyclerView list) {
        return List.of(((TextView) list.getChildAt(0).findViewById(R.id.idName)).getText().toString(),
                ((TextView) list.getChildAt(1).findViewById(R.id.idName)).getText().toString());
    }
}
