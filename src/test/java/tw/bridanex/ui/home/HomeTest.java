/*
 * Exercises the home tab and the pages it opens against the stub backend. Each test starts
 * MainActivity through AppTestSupport and waits for the feed. It then taps rows, buttons and menu
 * items and checks the fragment shown, the requests logged, the rows in the app's SQLite tables
 * and the player's queue. reset clears the backend, its request log and the three signed-in ids
 * before every test, so a test that signs in must set them before startMain. Waiting goes through
 * the local waitFor, which advances the main looper's clock on each poll, and through shown, which
 * finds the newest visible fragment of a class. Tests that stop the backend restart it in finally
 * so that later tests still get answers.
 */
package tw.bridanex.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.common.AppState;
import app.corp.model.ShowDetailFragment;
import app.corp.ui.CorpMainFragment;
import app.home.HomeFragment;
import app.home.KindListFragment;
import app.home.SectionsLoadTask;
import app.home.ShowListFragment;
import app.home.KindShowListFragment;
import app.home.SubKindFragment;
import app.home.SubjectShowListFragment;
import edc.fragment.EdcLoginFragment;
import edc.fragment.EdcMainFragment;
import explore.hot.HotEpisodeFragment;
import school.ui.SchoolLoginFragment;
import school.ui.SchoolMainFragment;
import stub.backend.BackendServer;
import tw.bridanex.AppTestSupport;
import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.SignUpActivity;
import tw.bridanex.myGlobalValue;

/** H1-H10: the home tab and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Started once for the class; per-test state is reset in reset().
     */
    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @Before
    public void reset() {
        // Restores the backend's served data and empties its request log, so asked() sees only
        // this test's requests.
        BackendServer.reset();
        BackendServer.clearRequests();
        // Empty ids are the signed-out state the tests start from; clearing them keeps a signed-in
        // test from leaking into the next one.
        AppState.userId = "";
        AppState.schoolId = "";
        AppState.edcId = "";
    }

    /** Waits as AppTestSupport.waitFor does, letting the clock run for the screens' delayed posts. */
    private static void waitFor(BooleanSupplier condition) {
        // Each poll first moves simulated time on by 100 ms, so delayed posts such as the feed
        // loaders' 300 ms wait run after about three polls.
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static Tab1Fragment homeFed(MainActivity main) {
        Tab1Fragment home = (Tab1Fragment) main.getSupportFragmentManager().findFragmentByTag("Tab1Fragment");
        // The playlist list getting its adapter is the sign used throughout that the feed answer
        // has been applied; the fragment itself is taken to be present under its tag already.
        waitFor(() -> home.playListView.getAdapter() != null);
        return home;
    }

    /** The fragment of that class on screen, once it is there. */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            // Cleared on every poll so that a fragment hidden between polls is not kept from an
            // earlier one.
            found.clear();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible()) found.add(type.cast(f));
            }
            return !found.isEmpty();
        });
        // The last visible match in the manager's list is returned, so when several fragments of
        // the class are visible the newest wins.
        return found.get(found.size() - 1);
    }

    private static String detailId(MainActivity main) {
        // The opened show is read from the "id" argument of the visible ShowDetailFragment.
        return shown(main, ShowDetailFragment.class).getArguments().getString("id");
    }

    private static boolean asked(String path) {
        // A substring match, so a path with its query, such as "?id=31", checks the parameter too;
        // requests cleared before the call are not seen.
        return BackendServer.requests().stream().anyMatch(r -> r.contains(path));
    }

    private static SQLiteDatabase db() {
        // Goes through the app's own dbHelper, so the tests read and write the same tables as the
        // screens.
        return ((myGlobalValue) RuntimeEnvironment.getApplication()).dbHelper.getWritableDatabase();
    }

    /**
     * Collects the first column of every row as a string; a query with no rows gives an empty
     * list.
     */
    private static List<String> column(String sql) {
        List<String> out = new ArrayList<>();
        try (Cursor c = db().rawQuery(sql, null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    private static boolean dialogTitled(String title) {
        // Only AlertDialogs still showing count, so a dismissed dialog with the same title does
        // not match; String.valueOf turns a null title into "null" instead of throwing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog && d.isShowing()
                    && title.equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getTitle()))) return true;
        }
        return false;
    }

    /** Presses on the handle of a row and drags it down by one and a half rows. */
    private static void drag(RecyclerView list, View handle) {
        View row = (View) handle.getParent();
        while (row.getParent() != list) row = (View) row.getParent();
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six moves of a quarter row each, 20 ms apart, with the looper idled between them; for a
        // 200 px row the finger goes down 50 px per step and 300 px in all.
        for (int step = 1; step <= 6; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    x, y + row.getHeight() * 1.5f * step / 6, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.5f, 0));
        // The 500 ms idle lets the row settle into its new place before the caller saves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** H1: the feed fills the banner, subject rows, latest, playlists, ad strip and points; pull refreshes. */
    @Test
    public void homeFeedFillsEverySection() {
        Tab1Fragment home = homeFed(AppTestSupport.startMain());
        // 2 banners, 1 subject row, 1 entry in myList, 5 newest episodes and 11 playlist rows are
        // the counts the stub feed yields.
        assertEquals(2, home.adapter.getCount());
        assertEquals(1, home.horizontalList.getAdapter().getItemCount());
        assertEquals(1, home.myList.getAdapter().getItemCount());
        assertEquals(5, home.newList.getAdapter().getItemCount());
        assertEquals(11, home.playListView.getAdapter().getItemCount());
        home.adImage.performClick();
        // The ad strip launches a link whose URL ends with the ad and os parameters.
        assertTrue(shadowOf(home.getActivity()).getNextStartedActivity().getDataString().endsWith("ad=1&os=android"));
        // Signed out, the points total is zero and the sign-in reminder dialog is shown.
        assertEquals("0(相當於新台幣：0.00元)", home.totalText.getText().toString());
        assertTrue(dialogTitled("溫馨提醒，您尚未登入會員，登入會員後才可以累積點數"));

        // The log is emptied so the check after the pull can only see the refresh's own request.
        BackendServer.clearRequests();
        // The listener is read by reflection from SwipeRefreshLayout's private mListener field and
        // called directly, in place of a pull gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(home.swipeRefresh, "mListener");
        pull.onRefresh();
        waitFor(() -> asked("/api/GetIndexAPI"));
    }

    /** H1: a signed-in member with an unclaimed daily mission sees the badge on nav item 2. */
    @Test
    public void signedInMemberGetsPointsBadge() {
        // Set before startMain so that the activity reads a signed-in member from the start.
        AppState.userId = "886912345678";
        MainActivity main = AppTestSupport.startMain();
        Tab1Fragment home = homeFed(main);
        // The badge view appears only after the member's data arrives, so it is waited for by its
        // id.
        waitFor(() -> main.findViewById(R.id.notifications_badge) != null);
        assertFalse(dialogTitled("溫馨提醒，您尚未登入會員，登入會員後才可以累積點數"));
        assertTrue(asked("userid=886912345678"));
    }

    /** H2: the full-screen ad shows once, is recorded in TAD, and is not shown again on refresh. */
    @Test
    public void fullScreenAdShowsOncePerInterval() {
        Tab1Fragment home = homeFed(AppTestSupport.startMain());
        // The ad dialog is told apart by its adImgView, since the sign-in reminder can also be the
        // latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.adImgView) != null);
        Dialog ad = ShadowDialog.getLatestDialog();
        // Showing the ad writes exactly one TAD row, holding its id.
        assertEquals(List.of("FA-1"), column("SELECT adid FROM TAD"));

        // Tapping the image must both dismiss the dialog and open the ad's link.
        ad.findViewById(R.id.adImgView).performClick();
        assertFalse(ad.isShowing());
        Intent open = shadowOf(home.getActivity()).getNextStartedActivity();
        assertTrue(open.getDataString().endsWith("fullad=1&os=android"));

        home.refreshData();
        // A second GetIndexAPI request proves that the refresh reached the backend; the extra
        // second of idling gives a second ad dialog time to appear before the count.
        waitFor(() -> BackendServer.requests().stream().filter(r -> r.contains("/api/GetIndexAPI")).count() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.adImgView) != null).count());
    }

    /** H3: the unfinished queue in TNowPlay is handed to the player at the row marked playing. */
    @Test
    public void nowPlayingQueueIsRestored() {
        SQLiteDatabase db = db();
        // Both rows are written before startMain so the activity finds them when it starts; only
        // the first has isplay 'Y' and a stop position.
        db.execSQL("insert into TNowPlay(id,name,img,mp3,description,buildDate,duration,views,showName,author,isplay,"
                + "stopduration,showid,showimg,htmldesc) values('1101','春天的散文','i1','m1','d1','2024-03-01','185',230,"
                + "'晨間文學時光','王小明','Y','30','11','s11','h1')");
        db.execSQL("insert into TNowPlay(id,name,img,mp3,description,buildDate,duration,views,showName,author,isplay,"
                + "stopduration,showid,showimg,htmldesc) values('1102','夏夜的詩','i2','m2','d2','2024-03-08','240',150,"
                + "'晨間文學時光','王小明','','','11','s12','h2')");
        MainActivity main = AppTestSupport.startMain();
        // 1102 sits at index 0 and the 'Y' row at index 1, so currentIndex follows the isplay mark
        // and not the first position.
        assertEquals(2, main.controller.playlist.size());
        assertEquals("1102", main.controller.playlist.get(0).id);
        assertEquals(1, main.controller.currentIndex);
        // Every stored column of the playing row must reach its Episode, including the show fields
        // and htmlDesc.
        app.corp.model.Episode current = main.controller.playlist.get(1);
        assertEquals("1101", current.id);
        assertEquals("m1", current.mp3);
        assertEquals("晨間文學時光", current.showName);
        assertEquals("11", current.showId);
        assertEquals("s11", current.showImg);
        assertEquals("h1", current.htmlDesc);
        assertEquals("Y", current.isPlay);
    }

    /** H4: a playlist row plays its whole section; "more" lists the section's episodes. */
    @Test
    public void homeSectionPlaysAndOpensMore() {
        MainActivity main = AppTestSupport.startMain();
        Tab1Fragment home = homeFed(main);
        // Rows bind lazily, so the test waits for the view holder at position 2 before clicking
        // it.
        waitFor(() -> home.playListView.findViewHolderForAdapterPosition(2) != null);
        home.playListView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The tapped row's section fills TNowPlay with its three episodes in order, and the player
        // starts at 1201, the second of them.
        assertEquals(List.of("1101", "1201", "1401"), column("SELECT id FROM TNowPlay"));
        assertEquals("1201", main.controller.playlist.get(main.controller.currentIndex).id);

        // Position 0 holds the first section's header with its btnMore; its list is fetched by
        // that section's id, 31.
        home.playListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnMore).performClick();
        HotEpisodeFragment more = shown(main, HotEpisodeFragment.class);
        waitFor(() -> more.episodes != null && more.episodes.size() == 3);
        assertTrue(asked("/api/GetSystemPlayListEpisodeAPI?id=31"));
    }

    /** H4: "more" on the latest section lists the hot episodes, on the headlines the FM episodes. */
    @Test
    public void latestAndHeadlinesMore() {
        MainActivity main = AppTestSupport.startMain();
        Tab1Fragment home = homeFed(main);
        waitFor(() -> home.newList.findViewHolderForAdapterPosition(0) != null);
        home.newList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnMore).performClick();
        HotEpisodeFragment hot = shown(main, HotEpisodeFragment.class);
        // The latest section's "more" lists ten hot episodes.
        waitFor(() -> hot.episodes != null && hot.episodes.size() == 10);
        assertTrue(asked("/api/GetHotEpisodeList"));
        waitFor(() -> hot.recyclerView.findViewHolderForAdapterPosition(1) != null);
        // Tapping the episode at index 1 queues all ten and makes that episode current.
        hot.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(10, column("SELECT id FROM TNowPlay").size());
        assertEquals(hot.episodes.get(1).id, main.controller.playlist.get(main.controller.currentIndex).id);

        // Pops back to home synchronously, so the home lists can be read right away.
        main.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> home.playListView.findViewHolderForAdapterPosition(8) != null);
        // Row 8 of the playlist list must be the headlines section, checked by its title before
        // its btnMore is tapped.
        View headlines = home.playListView.findViewHolderForAdapterPosition(8).itemView;
        assertEquals("聽頭條", ((TextView) headlines.findViewById(R.id.tvTitle)).getText().toString());
        headlines.findViewById(R.id.btnMore).performClick();
        HotEpisodeFragment fm = shown(main, HotEpisodeFragment.class);
        // fm != hot keeps the wait from passing on the earlier fragment before the new page is
        // shown.
        waitFor(() -> fm != hot && fm.episodes != null && fm.episodes.size() == 2);
        assertTrue(asked("/api/GetFMEpisode"));
    }

    /** H4: "more" on the latest section with the backend down closes its loading dialog and tells the user. */
    @Test
    public void latestMoreFailureTellsTheUser() {
        MainActivity main = AppTestSupport.startMain();
        Tab1Fragment home = homeFed(main);
        waitFor(() -> home.newList.findViewHolderForAdapterPosition(0) != null);
        // Stopped only after the feed has loaded, so that only the "more" request fails; finally
        // restarts it even when an assertion throws.
        BackendServer.stop();
        try {
            home.newList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnMore).performClick();
            HotEpisodeFragment hot = shown(main, HotEpisodeFragment.class);
            // On failure the page must close its progress dialog and show an alert carrying the
            // failure title.
            waitFor(() -> hot.progressDialog != null && !hot.progressDialog.isShowing());
            assertEquals("載入失敗", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        } finally {
            BackendServer.start();
        }
    }

    /** H5: a subject card opens its show; "more" lists the subject's shows, whose grid opens a show. */
    @Test
    public void subjectRowOpensShowsAndMore() {
        MainActivity main = AppTestSupport.startMain();
        Tab1Fragment home = homeFed(main);
        waitFor(() -> home.horizontalList.findViewHolderForAdapterPosition(0) != null);
        View row = home.horizontalList.findViewHolderForAdapterPosition(0).itemView;
        // The first subject row is checked by its title before its cards are used.
        assertEquals("本週推薦", ((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
        RecyclerView cards = row.findViewById(R.id.recycler_view_list);
        waitFor(() -> cards.findViewHolderForAdapterPosition(1) != null);
        // The card at position 1 of that row opens show 12.
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("12", detailId(main));

        main.getSupportFragmentManager().popBackStackImmediate();
        // The row view taken before popping is reused; popBackStackImmediate has put home back on
        // screen synchronously.
        row.findViewById(R.id.btnMore).performClick();
        SubjectShowListFragment list = shown(main, SubjectShowListFragment.class);
        waitFor(() -> list.gridView != null && list.gridView.getAdapter() != null);
        assertEquals(3, list.gridView.getAdapter().getCount());
        // performItemClick with no view, position 2 and id 2 calls the grid's item listener
        // directly, which must open show 13.
        list.gridView.performItemClick(null, 2, 2);
        assertEquals("13", detailId(main));
    }

    /** H6: a "show" banner opens the show; an "active" banner opens its link. */
    @Test
    public void bannerTapOpensShowOrLink() {
        MainActivity main = AppTestSupport.startMain();
        Tab1Fragment home = homeFed(main);
        // The slider's first child is taken as its ViewPager, and the test waits until both banner
        // pages are attached.
        ViewPager pager = (ViewPager) home.bannerSlider.getChildAt(0);
        waitFor(() -> pager.getChildCount() == 2);
        // Page 1 is the link banner: it launches an ACTION_VIEW intent and does not open a page in
        // the app.
        pager.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().endsWith("banner=2"));
        // Page 0 is the show banner and opens show 11 in the app.
        pager.getChildAt(0).performClick();
        assertEquals("11", detailId(main));
    }

    /** H7: kinds menu -> kind with sub-kinds -> section "more" -> show list -> show page. */
    @Test
    public void browseKindsDownToAShow() {
        MainActivity main = AppTestSupport.startMain();
        Tab1Fragment home = homeFed(main);
        // f0 must return true for menu_share, after which the kinds page is shown.
        assertTrue(home.f0(new RoboMenuItem(R.id.menu_share)));
        KindListFragment kinds = shown(main, KindListFragment.class);
        waitFor(() -> kinds.recyclerView.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, kinds.adapter.getItemCount());
        kinds.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        SubKindFragment subKinds = shown(main, SubKindFragment.class);
        waitFor(() -> subKinds.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertTrue(asked("/api/SubKindData?id=1"));
        // The first kind's sub-kinds come from SubKindData with id 1, in this order.
        assertEquals(List.of("文學小說", "商業理財"), subKinds.kindNames);
        subKinds.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnMore).performClick();

        ShowListFragment shows = shown(main, ShowListFragment.class);
        waitFor(() -> shows.recyclerView.findViewHolderForAdapterPosition(1) != null);
        // The first sub-kind's "more" asks for show list 101, and row 1 of that list opens show
        // 16.
        assertTrue(asked("/api/GetShowListAPI?id=101"));
        shows.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("16", detailId(main));
    }

    /** H7: a kind with one sub-kind opens its hot show grid, and a show from there. */
    @Test
    public void singleSubKindOpensHotShows() {
        MainActivity main = AppTestSupport.startMain();
        homeFed(main).f0(new RoboMenuItem(R.id.menu_share));
        KindListFragment kinds = shown(main, KindListFragment.class);
        waitFor(() -> kinds.recyclerView.findViewHolderForAdapterPosition(1) != null);
        // The second kind has a single sub-kind, so it opens the hot show grid directly, fetched
        // with id 2.
        kinds.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        KindShowListFragment grid = shown(main, KindShowListFragment.class);
        waitFor(() -> grid.gridView != null && grid.gridView.getAdapter() != null);
        assertTrue(asked("/api/GetHotShowList?id=2"));
        assertEquals(1, grid.gridView.getAdapter().getCount());
        grid.gridView.performItemClick(null, 0, 0);
        assertEquals("13", detailId(main));
    }

    /** The kind pager in frame_layout, where kindItemFragment puts it, once its tabs are there. */
    private static HomeFragment openPager(MainActivity main) {
        // The feed is loaded first; commitNow then attaches the new pager synchronously in place
        // of frame_layout's content.
        homeFed(main);
        HomeFragment pager = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, pager).commitNow();
        waitFor(() -> pager.viewPager.getAdapter() != null);
        return pager;
    }

    /** H8: the kind pager stores the kinds and shows one tab each; reordering saves kindsort. */
    @Test
    public void kindPagerAndReorder() {
        MainActivity main = AppTestSupport.startMain();
        HomeFragment pager = openPager(main);
        assertEquals("推薦", pager.viewPager.getAdapter().getPageTitle(0));
        assertEquals(4, pager.viewPager.getAdapter().getCount());
        assertEquals("有聲書", pager.viewPager.getAdapter().getPageTitle(1));
        // Opening the pager stores the kinds in kindsort order 1 to 4 and the shows of sub-kind
        // 101 under that parentid.
        assertEquals(List.of("1", "2", "3", "4"), column("SELECT kindid FROM TKind order by kindsort"));
        assertEquals(List.of("11", "16"), column("SELECT id FROM TShow where parentid='101'"));
        ((TabLayout) pager.getView().findViewById(R.id.tabs)).getTabAt(3).select();
        waitFor(() -> asked("/api/SubKindData?id=3"));

        assertTrue(pager.f0(new RoboMenuItem(R.id.menu_dashboard)));
        kindItemFragment sort = shown(main, kindItemFragment.class);
        waitFor(() -> sort.recyclerView.findViewHolderForAdapterPosition(1) != null);
        // Dragging the first row down by one and a half rows moves it below the second.
        drag(sort.recyclerView, sort.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content));
        assertTrue(sort.f0(new RoboMenuItem(R.id.menu_save)));
        // Saving writes the new kindsort, so kinds 1 and 2 swap places and 3 and 4 stay.
        assertEquals(List.of("2", "1", "3", "4"), column("SELECT kindid FROM TKind order by kindsort"));
        // After saving, a pager is shown again, and its page 1 title reflects the new first kind.
        HomeFragment again = shown(main, HomeFragment.class);
        waitFor(() -> again.viewPager.getAdapter() != null);
        assertEquals("知識學習", again.viewPager.getAdapter().getPageTitle(1));
    }

    /** H8: in the kind pager a kind page's show and a 推薦 card open the show page; back returns to the pager. */
    @Test
    public void kindPagerOpensShows() {
        MainActivity main = AppTestSupport.startMain();
        HomeFragment pager = openPager(main);
        ((TabLayout) pager.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        // The test relies on getItem returning the page the pager shows, since it then waits on
        // that instance's list.
        SubKindFragment kind = (SubKindFragment) ((FragmentPagerAdapter) pager.viewPager.getAdapter()).getItem(1);
        waitFor(() -> kind.recyclerView.findViewHolderForAdapterPosition(1) != null);
        kind.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("11", detailId(main));
        // Opening the show hides the pager instead of removing it, so back brings the same
        // instance into view again.
        assertTrue(pager.isHidden());
        main.onBackPressed();
        waitFor(pager::isVisible);

        ((TabLayout) pager.getView().findViewById(R.id.tabs)).getTabAt(0).select();
        // Page 0 holds a Tab1Fragment, whose subject cards must also open the show page over the
        // hidden pager.
        Tab1Fragment picks = (Tab1Fragment) ((FragmentPagerAdapter) pager.viewPager.getAdapter()).getItem(0);
        waitFor(() -> picks.horizontalList.findViewHolderForAdapterPosition(0) != null);
        RecyclerView cards = picks.horizontalList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view_list);
        waitFor(() -> cards.findViewHolderForAdapterPosition(1) != null);
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("12", detailId(main));
        assertTrue(pager.isHidden());
    }

    /** H9: a Facebook id is asked to move its account: signed out locally, web page opened. */
    @Test
    public void facebookAccountIsMoved() {
        // A signed-in member row, with a user id starting with "fb", is written before start so
        // the app finds it at launch.
        db().execSQL("INSERT INTO TMember (userid,username,login) values ('fb1234','小明','Y')");
        AppState.userId = "fb1234";
        MainActivity main = AppTestSupport.startMain();
        // Right after start, the latest dialog is the one asking the member to move the account.
        android.app.AlertDialog move = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // While that question is open, the feed is never requested and the home progress dialog is
        // not showing.
        assertFalse(asked("/api/GetIndexAPI"));
        assertFalse(((Tab1Fragment) main.getSupportFragmentManager().findFragmentByTag("Tab1Fragment")).progressDialog.isShowing());
        move.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the button before the sign-out is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button clears the id, marks the member row 'N', opens the web page and
        // finishes the activity.
        assertEquals("", AppState.userId);
        assertEquals(List.of("N"), column("SELECT login FROM TMember"));
        assertEquals("https://www.portal.example/changeFb", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    /** H10: signed out, the home buttons open the school and EDC sign-in, sign-up, and the shop. */
    @Test
    public void homeButtonsSignedOut() {
        MainActivity main = AppTestSupport.startMain();
        Tab1Fragment home = homeFed(main);
        // Signed out, the school and kind buttons each open their sign-in page.
        home.schoolButton.performClick();
        shown(main, SchoolLoginFragment.class);
        home.kindButton.performClick();
        shown(main, EdcLoginFragment.class);
        // The corp button starts SignUpActivity with the sign-in title as an extra, and the buy
        // button opens a link.
        home.corpButton.performClick();
        Intent signUp = shadowOf(main).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("登入", signUp.getStringExtra("title"));
        home.buyButton.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** H10: signed in to school, EDC and member, the buttons open their main pages. */
    @Test
    public void homeButtonsSignedIn() {
        // All three ids are set before startMain so the buttons find the user signed in
        // everywhere.
        AppState.userId = "886912345678";
        AppState.schoolId = "school01";
        AppState.edcId = "edc01";
        MainActivity main = AppTestSupport.startMain();
        Tab1Fragment home = homeFed(main);
        home.schoolButton.performClick();
        shown(main, SchoolMainFragment.class);
        // Each page is popped before the next tap, so every button is pressed from home.
        main.getSupportFragmentManager().popBackStackImmediate();
        home.kindButton.performClick();
        shown(main, EdcMainFragment.class);
        main.getSupportFragmentManager().popBackStackImmediate();
        home.corpButton.performClick();
        // The corp page gets its title through the "thisTitle" argument.
        assertEquals("企訓專區", shown(main, CorpMainFragment.class).getArguments().getString("thisTitle"));
    }

    /** The kinds menu, once its first two kinds are listed. */
    private static KindListFragment kinds(MainActivity main) {
        // The return value of f0 is ignored here; the helper relies only on the kinds page then
        // being shown.
        homeFed(main).f0(new RoboMenuItem(R.id.menu_share));
        KindListFragment kinds = shown(main, KindListFragment.class);
        waitFor(() -> kinds.recyclerView.findViewHolderForAdapterPosition(1) != null);
        return kinds;
    }

    /** H5/H7: a '|' in a section episode's description stays in its place in the preview. */
    @Test
    public void sectionPreviewKeepsABarInItsText() throws Exception {
        Tab1Fragment home = homeFed(AppTestSupport.startMain());
        // The test episode's description holds a '|' between two parts, in the keys the feed's
        // episode objects use.
        JSONObject episode = new JSONObject().put("ID", "1101").put("Name", "春天的散文").put("Description", "上集|下集")
                .put("Img", "i1").put("Mp3", "m1").put("BuildDate", "2024-03-01").put("Duration", "185").put("Views", "230")
                .put("ShowName", "晨間文學時光").put("Author", "王小明").put("Showid", "11").put("Showimg", "s11").put("HtmlDesc", "");
        // The task is built directly and run on the test thread, with one section whose only
        // episode is the one above.
        new SectionsLoadTask(home, new JSONArray().put(new JSONObject().put("Name", "晨讀").put("ID", "31")
                .put("Item", new JSONArray().put(episode)))).run();
        // Row 1 is that episode under the section header at row 0, and its preview must show the
        // description unchanged, bar included.
        assertEquals("上集|下集", ((TextView) AppTestSupport.row(home.playListView, 1).findViewById(R.id.idDesc)).getText().toString());
    }

    /** H5/H7: when the show lists can't be had, each page closes its dialog and says so. */
    @Test
    public void failedListsCloseTheirDialogs() {
        MainActivity main = AppTestSupport.startMain();
        KindListFragment kinds = kinds(main);
        // Stopped after the kinds list has loaded, so only the pages opened below fail; finally
        // restarts it.
        BackendServer.stop();
        try {
            kinds.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            SubKindFragment subKinds = shown(main, SubKindFragment.class);
            waitFor(() -> !subKinds.progressDialog.isShowing());
            // Back to the kinds page, whose list is waited for again before the second kind is
            // tapped.
            main.getSupportFragmentManager().popBackStackImmediate();
            waitFor(() -> kinds.recyclerView.findViewHolderForAdapterPosition(1) != null);
            kinds.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
            KindShowListFragment grid = shown(main, KindShowListFragment.class);
            waitFor(() -> !grid.progressDialog.isShowing());
            // Two pops leave the grid and then the kinds page, returning to home for the subject
            // "more".
            main.getSupportFragmentManager().popBackStackImmediate();
            main.getSupportFragmentManager().popBackStackImmediate();
            Tab1Fragment home = homeFed(main);
            waitFor(() -> home.horizontalList.findViewHolderForAdapterPosition(0) != null);
            home.horizontalList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnMore).performClick();
            SubjectShowListFragment subject = shown(main, SubjectShowListFragment.class);
            waitFor(() -> !subject.progressDialog.isShowing());
            // Each of the three failed pages must have shown exactly one toast.
            assertEquals(3, ShadowToast.shownToastCount());
        } finally {
            BackendServer.start();
        }
    }

    /** Runs the action on the first page of that class right after it resumes, i.e. has asked for its list. */
    private static <T extends Fragment> AtomicReference<T> onResumed(MainActivity main, Class<T> type, Consumer<T> action) {
        // compareAndSet(null, ...) makes only the first resume of a matching fragment run the
        // action; later resumes are ignored.
        AtomicReference<T> page = new AtomicReference<>();
        // Registered on the activity's manager without recursion, so only its direct fragments are
        // seen; the callback stays registered for the rest of the test.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (type.isInstance(f) && page.compareAndSet(null, type.cast(f))) action.accept(type.cast(f));
            }
        }, false);
        return page;
    }

    /** Leaves the page at once, as back would without its animation: taken away, then its back-stack entry popped. */
    private static void leaveAtOnce(FragmentManager fm, Fragment page) {
        // Both the removal and the pop are asynchronous, so the page goes away on a later looper
        // pass while its request is still pending.
        fm.beginTransaction().remove(page).commit();
        fm.popBackStack();
    }

    /** H5/H7: a page left before its list arrives closes its dialog and fills nothing. */
    @Test
    public void pagesLeftBeforeTheirListArrives() {
        MainActivity main = AppTestSupport.startMain();
        KindListFragment kinds = kinds(main);
        FragmentManager fm = main.getSupportFragmentManager();
        // Each page is left the moment it resumes, after it has asked for its list, so the answer
        // arrives to a detached page.
        AtomicReference<SubKindFragment> subKinds = onResumed(main, SubKindFragment.class, f -> leaveAtOnce(fm, f));
        kinds.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getContext() returning null shows the page is detached; its dialog must be closed too,
        // and the kinds list must be back on screen.
        waitFor(() -> subKinds.get() != null && subKinds.get().getContext() == null && !subKinds.get().progressDialog.isShowing()
                && kinds.recyclerView.findViewHolderForAdapterPosition(1) != null);
        AtomicReference<KindShowListFragment> grid = onResumed(main, KindShowListFragment.class, f -> leaveAtOnce(fm, f));
        kinds.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> grid.get() != null && grid.get().getContext() == null && !grid.get().progressDialog.isShowing());
        // Leaves the kinds page so home is on screen again for the subject "more".
        fm.popBackStackImmediate();
        Tab1Fragment home = homeFed(main);
        waitFor(() -> home.horizontalList.findViewHolderForAdapterPosition(0) != null);
        AtomicReference<SubjectShowListFragment> subject = onResumed(main, SubjectShowListFragment.class, f -> leaveAtOnce(fm, f));
        home.horizontalList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnMore).performClick();
        waitFor(() -> subject.get() != null && subject.get().getContext() == null && !subject.get().progressDialog.isShowing());
    }

    /** H7: the grid started again while its list is on the way fills once and leaves no dialog up. */
    @Test
    public void gridStartedAgainBeforeItsListFillsOnce() {
        MainActivity main = AppTestSupport.startMain();
        KindListFragment kinds = kinds(main);
        // A one-element array lets the lambda keep the dialog made before the second start.
        ProgressDialog[] first = new ProgressDialog[1];
        AtomicReference<KindShowListFragment> grid = onResumed(main, KindShowListFragment.class, f -> {
            first[0] = f.progressDialog;
            // Calling onStart again while the answer is still on the way may create a second
            // dialog; both must end up closed.
            f.onStart();                      // started again (back from another app) before the answer
        });
        kinds.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> grid.get() != null && grid.get().gridView.getAdapter() != null && !grid.get().progressDialog.isShowing());
        // The first dialog must be closed as well, not left behind when a second start replaced
        // it.
        assertFalse(first[0].isShowing());
        // ids holding "13" just once shows the grid was filled a single time despite the two
        // starts.
        assertEquals(List.of("13"), grid.get().ids);
    }
}
