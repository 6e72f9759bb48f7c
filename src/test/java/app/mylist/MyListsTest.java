/*
 * Exercises the my-lists area under Robolectric against the stub backend. Each test signs a member
 * in through the application's own login, starts MainActivity, and opens DashboardFragment's tabs
 * or PlayListActivity. It then checks both what the screens show and what ended up in local tables
 * (TDownLoad, TShowOrder, TFavorite) or in the backend's stored collections. The static helpers
 * find views by text or type, count query rows, and read a playlist's items back from the backend.
 * List loads and backend calls finish asynchronously, so nearly every check polls with waitFor
 * instead of asserting at once.
 */
package app.mylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.home.FragmentTabAdapter;
import stub.backend.BackendServer;
import tw.bridanex.AppTestSupport;
import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;
import tw.bridanex.ui.dashboard.DashboardFragment;
import tw.bridanex.ui.dashboard.PlayListActivity;

/** L1-L4: the my-lists tab, playlists and favourites. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    /**
     * Member id used both to sign in and as the userid bound into the local table queries, so the
     * counts only see this member's rows.
     */
    static final String MEMBER = "886912345678";

    @Before
    public void setUp() {
        // The backend is started before reset so that reset acts on a running stub. Every test
        // then begins from the backend's reset state, which the exact counts below depend on.
        AppTestSupport.startBackend();
        BackendServer.reset();
        // AppState fields are static and outlive a single test in the same process, so saleStatus
        // is put back to "0" here.
        AppState.saleStatus = "0";
        // Every media source reports a 600,000 ms duration and no preparation delay. Playback
        // started by a row click therefore begins at once and cannot reach its end within a test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    /** Signs in the way the app does: myGlobalValue.login (GetProfileDataAPI) writes TMember and AppState. */
    static void signIn(String id) {
        ((myGlobalValue) RuntimeEnvironment.getApplication()).login(id, "", "", "", "N", "");
        // login returns before its profile call has finished. Polling until AppState.userId equals
        // the id makes later steps see the member as signed in.
        AppTestSupport.waitFor(() -> id.equals(AppState.userId));
    }

    /**
     * Reads the player bar's title; tests poll it after a row click to confirm that this episode
     * is the one now playing.
     */
    static String playing(MainActivity main) {
        return ((TextView) main.findViewById(R.id.player_title)).getText().toString();
    }

    /**
     * Opens a new DatabaseHelper and returns only the row count. The args bind to the ?
     * placeholders in order, and try-with-resources closes the cursor even when the assertion that
     * follows fails.
     */
    static int count(String sql, String... args) {
        try (Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, args)) {
            return c.getCount();
        }
    }

    /**
     * Returns the Items of the first stored playlist whose Name matches. The delete test relies on
     * the null result to prove the playlist is gone.
     */
    static List<Object> playlistItems(String name) {
        for (Map<String, Object> p : BackendServer.stored("playlists")) {
            if (name.equals(p.get("Name"))) return (List<Object>) p.get("Items");
        }
        return null;
    }

    /**
     * Depth-first walk that returns the first TextView whose text equals text exactly, or null. It
     * is used to reach the undo action by its label inside the window's decor view.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Selects the tab, then takes the page straight from FragmentTabAdapter's fragments list, so
     * index must follow tab order: 0 latest, 1 subscriptions, 2 purchases, 3 downloads, 4
     * favourites, 5 history. The unchecked cast hands back whatever type the caller assigns; a
     * mismatch fails with ClassCastException at that assignment.
     */
    static <T> T tab(DashboardFragment dash, int index) {
        ((TabLayout) dash.getView().findViewById(R.id.tabs)).getTabAt(index).select();
        T page = (T) ((FragmentTabAdapter) dash.viewPager.getAdapter()).fragments.get(index);
        // Waiting until the page is resumed means its lifecycle has run and its load has been
        // started before the caller inspects it.
        AppTestSupport.waitFor(() -> ((androidx.fragment.app.Fragment) page).isResumed());
        return page;
    }

    @Test
    public void myListTabsShowLatestSubscriptionsPurchasesDownloadsFavouritesAndHistory() throws Exception {
        // Sign-in comes before MainActivity starts, so every tab loads this member's data from the
        // first request.
        signIn(MEMBER);
        // a finished download as PurchaseListAdapter.DownloadTask leaves it: its file and TDownLoad row
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "bridanex/1101.mp3");
        // An empty file at the path the download writes to is enough here; the delete button is
        // later checked to remove it.
        file.getParentFile().mkdirs();
        file.createNewFile();
        // The row's id and its mp3 name '1101.mp3' match the file created above, so the downloads
        // tab finds both the row and the file.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "insert into TDownLoad(id,name,img,mp3,description,buildDate,duration,showName,author,showid,showimg,htmldesc)"
                        + " values('1101','春天的散文','','1101.mp3','','2024-03-01','185','晨間文學時光','王小明','11','','')");
        MainActivity main = AppTestSupport.startMain();
        main.bottomNav.setSelectedItemId(R.id.navigation_mylist);
        // Selecting the bottom-nav item commits DashboardFragment asynchronously under the tag
        // "DashboardFragment", so the lookup waits for it.
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DashboardFragment") != null);
        DashboardFragment dash = (DashboardFragment) main.getSupportFragmentManager().findFragmentByTag("DashboardFragment");

        MyListFragment latest = tab(dash, 0);
        // The latest tab is expected to hold exactly five episodes from the backend before its
        // first row is clicked.
        AppTestSupport.waitFor(() -> latest.episodes != null && latest.episodes.size() == 5);
        assertEquals("At the Cafe", AppTestSupport.name(latest.recyclerView, 0));
        AppTestSupport.row(latest.recyclerView, 0).performClick();
        AppTestSupport.waitFor(() -> "At the Cafe".equals(playing(main)));

        SubscriptionFragment subscriptions = tab(dash, 1);
        AppTestSupport.waitFor(() -> subscriptions.gridView.getAdapter() != null);
        // Subscriptions appear both on screen and as two TShowOrder rows for the member, so
        // loading the tab also writes the local table.
        assertEquals(Arrays.asList("晨間文學時光", "每日英語"), subscriptions.showNames);
        assertEquals(2, count("select * from TShowOrder where userid=?", MEMBER));

        PurchaseFragment purchases = tab(dash, 2);
        AppTestSupport.waitFor(() -> purchases.gridView.getAdapter() != null);
        assertEquals(Arrays.asList("經典名著導讀"), purchases.productNames);

        DownloadListFragment downloads = tab(dash, 3);
        // The downloads tab is checked without waiting, since its row was inserted before the tab
        // opened.
        assertEquals("春天的散文", AppTestSupport.name(downloads.recyclerView, 0));
        AppTestSupport.row(downloads.recyclerView, 0).performClick();
        AppTestSupport.waitFor(() -> "春天的散文".equals(playing(main)));
        // One delete click must remove the file, the adapter item and the TDownLoad row together.
        AppTestSupport.row(downloads.recyclerView, 0).findViewById(R.id.btnDelete).performClick();
        assertFalse(file.exists());
        assertEquals(0, downloads.downloadAdapter.getItemCount());
        assertEquals(0, count("select * from TDownLoad"));

        FavoriteFragment favourites = tab(dash, 4);
        // Favourites come from the backend and are mirrored into TFavorite, giving two rows for
        // the member.
        AppTestSupport.waitFor(() -> favourites.favorites.size() == 2);
        assertEquals("At the Cafe", AppTestSupport.name(favourites.recyclerView, 0));
        assertEquals(2, count("select * from TFavorite where userid=?", MEMBER));

        HistoryFragment history = tab(dash, 5);
        // Compared as a set because history order is not asserted. It holds exactly the two
        // episodes played earlier in this test, one from the latest tab and one from downloads.
        assertEquals(new HashSet<>(Arrays.asList("春天的散文", "At the Cafe")),
                new HashSet<>(Arrays.asList(AppTestSupport.name(history.recyclerView, 0), AppTestSupport.name(history.recyclerView, 1))));
    }

    @Test
    public void playlistRowSwipesAwayWithUndoAndOwnPlaylistDeletes() {
        signIn(MEMBER);
        MainActivity main = AppTestSupport.startMain();
        // a playlist row (search results, "from_fragment") opens its episodes on tap
        PlayListAdapter lists = new PlayListAdapter(main, "from_fragment", "");
        PlayListItem mine = new PlayListItem();
        mine.id = "61";
        mine.name = "我的通勤清單";
        lists.items.add(mine);
        // The click listener is built and invoked directly for item 0 with a null view, so no row
        // has to be laid out first.
        new PlayListItemClickListener(lists, 0, mine).onClick(null);
        // A one-element array lets the lambda below store the fragment it finds, which a captured
        // local variable could not do.
        PlayListEpisodeFragment[] page = new PlayListEpisodeFragment[1];
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof PlayListEpisodeFragment && (page[0] = (PlayListEpisodeFragment) f).episodes.size() == 2));
        RecyclerView list = page[0].recyclerView;
        assertEquals("春天的散文", AppTestSupport.name(list, 0));
        // The swipe is driven by calling the ItemTouchHelper.Callback's onSwiped directly, reached
        // through the list's first item decoration, instead of simulating touch events.
        ItemTouchHelper.Callback swipe = ((c.u.b.o) list.getItemDecorationAt(0)).m.callback;
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // Swiping row 0 left removes it from the list at once, so the next episode moves up to
        // position 0.
        assertEquals("Morning Greetings", AppTestSupport.name(list, 0));
        // The undo action shows up only after the swipe's follow-up has run, so it is polled with
        // the clock-advancing wait.
        AppTestSupport.waitWithClock(() -> findText(main.getWindow().getDecorView(), "回復") != null);
        findText(main.getWindow().getDecorView(), "回復").performClick();   // undo
        // Undo puts the removed episode back at its old position, 0.
        assertEquals("春天的散文", AppTestSupport.name(list, 0));
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // The second swipe is not undone. Of the playlist's two episodes only the other one, 1301,
        // remains once the change reaches the backend.
        AppTestSupport.waitWithClock(() -> playlistItems("我的通勤清單").equals(Arrays.asList("1301")));  // sent once the offer ends

        Intent intent = new Intent(main, PlayListActivity.class).putExtra("title", "播放清單").putExtra("episodeid", "1102");
        PlayListActivity owned = Robolectric.buildActivity(PlayListActivity.class, intent).setup().get();
        // Opened with an episodeid, PlayListActivity lists the member's own playlists; here that
        // is the single one, 我的通勤清單.
        AppTestSupport.waitFor(() -> owned.adapter.items.size() == 1);
        AppTestSupport.row(owned.recyclerView, 0).findViewById(R.id.textViewOptions).performClick();
        // The options popup's content is searched for its ListView, since the menu list sits
        // somewhere inside that view tree.
        ListView menu = (ListView) findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        menu.performItemClick(null, 0, 0);                                // 刪除
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting must empty the adapter and remove the playlist from the backend, which
        // playlistItems reports as null.
        AppTestSupport.waitFor(() -> owned.adapter.items.isEmpty() && playlistItems("我的通勤清單") == null);
    }

    /**
     * Same depth-first walk as findText, but it returns the first ListView found, or null.
     */
    static View findList(View view) {
        if (view instanceof ListView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void episodeGoesIntoANewPlaylist() {
        signIn(MEMBER);
        // NOT JOINED: nothing starts PlayListActivity, so it opens with the extras it reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayListActivity.class)
                .putExtra("title", "加入播放清單").putExtra("episodeid", "1102");
        // setup drives the activity through create, start and resume, which begins loading the
        // member's playlists.
        PlayListActivity activity = Robolectric.buildActivity(PlayListActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> activity.adapter.items.size() == 1);
        // Choosing menu_addlist opens an AlertDialog whose custom view is an EditText for the new
        // playlist's name.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_addlist));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Masking with TYPE_MASK_CLASS checks only the input class and ignores any variation or
        // flag bits the field also carries.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) shadowOf(dialog).getView()).getInputType() & InputType.TYPE_MASK_CLASS);
        ((EditText) shadowOf(dialog).getView()).setText("睡前");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button creates the playlist, the new row is appended after the
        // existing one, at index 1.
        AppTestSupport.waitFor(() -> activity.adapter.items.size() == 2);
        assertEquals("睡前", AppTestSupport.name(activity.recyclerView, 1));
        AppTestSupport.row(activity.recyclerView, 1).performClick();
        // Tapping a playlist row adds the episode to it and finishes the activity.
        assertTrue(activity.isFinishing());
        // The new backend playlist must hold exactly the one episode, 1102.
        AppTestSupport.waitFor(() -> Arrays.asList("1102").equals(playlistItems("睡前")));
    }

    @Test
    public void favouriteAnEpisodeAndTakeItBack() {
        signIn(MEMBER);
        // no screen calls setFavorite in the app: it runs from its own start
        myGlobalValue app = (myGlobalValue) RuntimeEnvironment.getApplication();
        // With "Y", the local TFavorite row exists as soon as setFavorite returns, while the
        // backend copy arrives asynchronously and is polled for.
        app.setFavorite("1102", MEMBER, "Y");
        assertEquals(1, count("select * from TFavorite where userid=? and episodeid='1102'", MEMBER));
        AppTestSupport.waitFor(() -> BackendServer.stored("favorites").stream().anyMatch(f -> "1102".equals(f.get("EpisodeID"))));
        app.setFavorite("1102", MEMBER, "N");
        // With "N", the count is taken over every user, so any remaining 1102 favourite would fail
        // it.
        assertEquals(0, count("select * from TFavorite where episodeid='1102'"));
        AppTestSupport.waitFor(() -> BackendServer.stored("favorites").stream().noneMatch(f -> "1102".equals(f.get("EpisodeID"))));
    }

    /**
     * Same navigation as in the first test, returning the dashboard once its fragment has been
     * committed.
     */
    static DashboardFragment myLists(MainActivity main) {
        main.bottomNav.setSelectedItemId(R.id.navigation_mylist);
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DashboardFragment") != null);
        return (DashboardFragment) main.getSupportFragmentManager().findFragmentByTag("DashboardFragment");
    }

    @Test
    public void failedListRequestsStopSpinnersAndSaySo() {
        signIn(MEMBER);
        MainActivity main = AppTestSupport.startMain();
        // With the backend stopped every request fails. The finally block restarts it so that
        // later tests find it running.
        BackendServer.stop();
        try {
            DashboardFragment dash = myLists(main);
            MyListFragment latest = tab(dash, 0);
            // Each visited tab must end its refresh spinner on failure instead of leaving it
            // spinning.
            AppTestSupport.waitFor(() -> !latest.swipeRefresh.isRefreshing());
            SubscriptionFragment subscriptions = tab(dash, 1);
            AppTestSupport.waitFor(() -> !subscriptions.refreshLayout.isRefreshing());
            PurchaseFragment purchases = tab(dash, 2);
            AppTestSupport.waitFor(() -> !purchases.refreshLayout.isRefreshing());
            FavoriteFragment favourites = tab(dash, 4);
            AppTestSupport.waitFor(() -> !favourites.refreshLayout.isRefreshing());
            // One toast for each of the four tabs visited; downloads and history make no backend
            // request here and are skipped.
            assertEquals(4, ShadowToast.shownToastCount());

            Intent intent = new Intent(main, PlayListActivity.class).putExtra("title", "加入播放清單").putExtra("episodeid", "1102");
            PlayListActivity lists = Robolectric.buildActivity(PlayListActivity.class, intent).setup().get();
            // The activity's first load also fails, and its progress dialog has to close before
            // the add-playlist menu is used.
            AppTestSupport.waitFor(() -> !lists.progressDialog.isShowing());
            lists.onOptionsItemSelected(new RoboMenuItem(R.id.menu_addlist));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText("睡前");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppTestSupport.waitFor(() -> !lists.progressDialog.isShowing());
            // Six toasts: the four from the tabs, plus the failed playlist load and the failed
            // playlist creation.
            assertEquals(6, ShadowToast.shownToastCount());
        } finally {
            BackendServer.start();
        }
    }

    @Test
    public void subscriptionsRefreshAfterLateSignInAndOffline() {
        MainActivity main = AppTestSupport.startMain();
        // The subscriptions tab is opened before anyone signs in, so its first load has no member
        // to load for.
        SubscriptionFragment subscriptions = tab(myLists(main), 1);
        signIn(MEMBER);
        // The listener is read from SwipeRefreshLayout's private mListener field so that onRefresh
        // can be called the way a pull would call it.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(subscriptions.refreshLayout, "mListener");
        pull.onRefresh();
        AppTestSupport.waitFor(() -> subscriptions.gridView.getAdapter() != null);
        assertEquals(Arrays.asList("晨間文學時光", "每日英語"), subscriptions.showNames);

        // A null active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        subscriptions.refreshLayout.setRefreshing(true);     // as the pull shows it
        pull.onRefresh();
        // Offline, the refresh must turn the spinner off without loading anything.
        assertFalse(subscriptions.refreshLayout.isRefreshing());
    }
}
