/*
 * Tests the app shell around the tabs: bottom navigation, the order the back key works in, deep
 * links, push messages, the version check, analytics events and restoring sign-in on the next
 * start. Before each test the backend is started and reset, Firebase's logged events are cleared,
 * every media source is given a fixed length, and notification permission is granted. MainActivity
 * is built per test, and player, panel and stored data are read through MainActivity.controller
 * and the app's DatabaseHelper.
 */
package tw.bridanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.corp.model.ShowDetailFragment;
import app.gift.gps.GpsMainFragment;
import app.news.NewsFragment;
import stub.backend.BackendServer;
import tw.bridanex.ui.dashboard.DashboardFragment;
import tw.bridanex.ui.home.Tab1Fragment;
import tw.bridanex.ui.profile.ProfileFragment;

/** S2-S9: the shell around the tabs: navigation, back key, links, pushes, version, local data. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private myGlobalValue app;

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
        BackendServer.reset();
        FirebaseAnalytics.clearLoggedEvents();
        // Every source reports 185000 ms of length and no preparation delay, so an episode can
        // start playing at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(185000, 0));
        app = (myGlobalValue) RuntimeEnvironment.getApplication();
        // POST_NOTIFICATIONS is granted up front so the messaging service can post its
        // notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Lets the player panel slide to where it was sent: a second of frames. */
    private static void settle(SlidingUpPanelLayout panel) {
        // Sixty 16 ms frames are about 0.96 s of looper time, and computeScroll is called by hand
        // each frame because no drawing drives the panel's scroller.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            panel.computeScroll();
        }
    }

    /** Runs what the screens post with a delay (the home feed's loaders, the token send). */
    private static void after300ms() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void waitForPlaying(MainActivity main, String episodeId) {
        // Holds only when a playlist exists, its current episode has the given id and the player
        // is actually playing.
        AppTestSupport.waitFor(() -> main.controller.playlist != null
                && episodeId.equals(main.controller.currentEpisode().id) && main.controller.mediaPlayer.isPlaying());
    }

    private String query(String sql, String... args) {
        // Resources close in reverse order: cursor, then database, then helper. The method returns
        // the first column of the first row, or null when no row matches.
        try (DatabaseHelper helper = new DatabaseHelper(app); SQLiteDatabase db = helper.getReadableDatabase();
             Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void bottomNavigationOpensEachTab() {
        MainActivity main = AppTestSupport.startMain();
        String[] tags = {"Tab1Fragment", "newsFragment", "gpsMainFragment", "DashboardFragment", "ProfileFragment"};
        Class<?>[] pages = {Tab1Fragment.class, NewsFragment.class, GpsMainFragment.class,
                DashboardFragment.class, ProfileFragment.class};
        // Tabs are visited 1, 2, 3, 4 and then 0, so home is checked after being left, not only in
        // its first state.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            ((BottomNavigationMenuView) main.bottomNav.getChildAt(0)).getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            assertEquals(tags[i], shown.getTag());
            assertTrue(pages[i].isInstance(shown));
            // Besides tag and class, the shown page must be resumed and its nav item checked.
            assertTrue(shown.isResumed());
            assertTrue(main.bottomNav.getMenu().getItem(i).isChecked());
        }
    }

    @Test
    public void backKeyCollapsesPlayerPopsPageThenSavesHistoryAndStops() {
        MainActivity main = AppTestSupport.startMain();
        // Moving 300 ms on runs the home feed's delayed loaders, which queue the newest episode
        // paused.
        after300ms(); // the feed queues the newest episode, paused
        AppTestSupport.waitFor(() -> main.controller.playlist != null);
        SlidingUpPanelLayout panel = main.controller.playerControls.slidingLayout;
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        // The first back only collapses the expanded panel and leaves the activity running.
        main.onBackPressed();
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());

        Tab1Fragment home = (Tab1Fragment) main.getSupportFragmentManager().findFragmentByTag("Tab1Fragment");
        // The home menu item is passed to f0, after which a SearchFragment must be attached.
        home.f0(new RoboMenuItem(android.R.id.home)); // the search icon
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("SearchFragment"));
        // The second back pops the search page, and the activity still must not finish.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SearchFragment"));
        assertFalse(main.isFinishing());

        main.controller.mediaPlayer.seekTo(60000);
        shadowOf(Looper.getMainLooper()).idle();
        // The third back, with nothing left to collapse or pop, finishes the activity, and the
        // current episode's TNowPlay row marked isplay 'Y' must then hold the saved stop duration.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        String id = main.controller.currentEpisode().id;
        assertEquals("63", query("select stopduration from TNowPlay where id=? and isplay='Y'", id));
    }

    @Test
    public void deepLinksOpenTheShowPageAndPlayTheEpisode() {
        Intent show = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bridanex.tw/show?id=12"));
        Intent episode = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bridanex.tw/episode?id=1101"));
        for (Intent link : new Intent[]{show, episode}) {
            // Both links must resolve to MainActivity through the package manager before the
            // activity is started with one.
            ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
            assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        }
        // Started with the show link, the frame must hold ShowDetailFragment with "12", taken from
        // the link's query, as its id argument.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, show).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(page instanceof ShowDetailFragment);
        assertEquals("12", page.getArguments().getString("id"));
        // on another tab the link hides that tab's page, and back shows it again
        main.findViewById(R.id.navigation_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // onNewIntent is called directly, as when the running activity receives a link.
        main.onNewIntent(show);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment news = main.getSupportFragmentManager().findFragmentByTag("newsFragment");
        // On another tab the link hides the news page rather than removing it, which is why back
        // can show it again.
        assertTrue(news.isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("showDataFragment").isVisible());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(news.isVisible());

        // The episode link must start playing episode 1101 and leave the player panel expanded.
        main.onNewIntent(episode);
        waitForPlaying(main, "1101");
        settle(main.controller.playerControls.slidingLayout);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, main.controller.playerControls.slidingLayout.getPanelState());
    }

    @Test
    public void pushNotificationTapOpensItsScreen() {
        // With no gcm.n keys the message is data only, and no notification may appear.
        Bundle dataOnly = new Bundle(); // no notification part: nothing to show
        dataOnly.putString("from", "sender");
        dataOnly.putString("kind", "active");
        Robolectric.buildService(MyMessagingService.class, new Intent().putExtras(dataOnly)).create().startCommand(0, 1);
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());

        String link = BackendServer.baseUrl() + "/api/ShareAppUrl?push=1";
        Bundle push = new Bundle();
        push.putString("from", "sender");
        // The gcm.n keys give this message a notification part, so the service posts one with this
        // title.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "新活動");
        push.putString("gcm.n.body", "快來看看");
        push.putString("kind", "active");
        push.putString("click_action", link);
        Robolectric.buildService(MyMessagingService.class, new Intent().putExtras(push)).create().startCommand(0, 1);
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("新活動", shadowOf(shown.get(0)).getContentTitle().toString());
        // The Intent saved in the notification's PendingIntent is used to start MainActivity,
        // which must open MyWebView with the click_action link as its "url" extra.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(MyWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("url"));

        // with the app in the background the tray opens the launcher screen with the message's data
        Intent fromTray = new Intent().putExtra("kind", "show").putExtra("episodeid", "1201").putExtra("click_action", "OPEN");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, fromTray).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        waitForPlaying(main, "1201");
        // An intent with only a kind, and no id or click action, must start no activity.
        main.onNewIntent(new Intent().putExtra("kind", "active")); // neither id nor click action: no event
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void signedInStartSendsThePushToken() {
        // The member is stored before start, so the delayed token send, run by the 300 ms step,
        // has a user id.
        AppTestSupport.signIn("886912345678");
        AppTestSupport.startMain();
        after300ms();
        AppTestSupport.waitFor(() -> !BackendServer.stored("tokens").isEmpty());
        Map<String, Object> sent = BackendServer.stored("tokens").get(0);
        assertEquals("886912345678", sent.get("userid"));
        assertEquals("android", sent.get("kind"));
        // The id sent to the backend must match the TPushToken row whose receive is 'Y'.
        assertEquals(sent.get("id"), query("select tokenid from TPushToken where receive='Y'"));
    }

    @Test
    public void outdatedVersionOffersTheStorePage() {
        // Each version builds a new MainActivity. Going by the seed in the note, 0.9 is behind the
        // current version but still allowed, so its dialog can be cancelled, while 0.5 is below
        // the lowest allowed, so it cannot.
        for (String version : new String[]{"0.9", "0.5"}) { // seed: current 1.0, lowest allowed 0.8
            // The package's versionName is changed before the activity is built, so the check on
            // start reads this version.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppTestSupport.waitFor(() -> updateDialog() != null);
            AlertDialog dialog = updateDialog();
            assertEquals(version.equals("0.9"), shadowOf(dialog).isCancelable()); // 0.5 must update
            // The positive button must start a VIEW intent for the store page.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=tw.bridanex", store.getDataString());
        }
    }

    private static AlertDialog updateDialog() {
        // All shown dialogs are scanned, so the update dialog is found even when it is not the
        // latest; null until one showing it is found.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog
                    && "有新版本可以更新，請至Google Play商店更新!".contentEquals(shadowOf((AlertDialog) d).getTitle())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void startLogsTheOpeningAndTheHomeScreen() {
        AppTestSupport.startMain();
        boolean opened = false, home = false;
        for (FirebaseAnalytics.LoggedEvent e : FirebaseAnalytics.loggedEvents()) {
            // With |= a flag stays true once any event matched, so the order and number of events
            // do not matter.
            opened |= e.name.equals("開啟App") && "android".equals(e.params.getString("裝置"));
            home |= e.name.equals(FirebaseAnalytics.Event.SCREEN_VIEW)
                    && "首頁".equals(e.params.getString(FirebaseAnalytics.Param.SCREEN_NAME))
                    && "Tab1Fragment".equals(e.params.getString(FirebaseAnalytics.Param.SCREEN_CLASS));
        }
        assertTrue(opened);
        assertTrue(home);
    }

    @Test
    public void signInSchoolAndEdcSurviveARestart() {
        app.login("886912345678", "測試會員", "", "", "phone", "886912345678");
        // The favorite is set before the login's answer arrives, and the test must still reach the
        // signed-in state below.
        app.setFavorite("1102", "886912345678", "Y"); // before the login's answer
        AppTestSupport.waitFor(() -> "886912345678".equals(AppState.userId));
        // The promotion code is not among login's arguments, so the stored row must get it once
        // the login's answer is back; the friend code must be empty.
        assertEquals("PROMO123", query("select promotcode from TMember where login='Y'"));
        assertEquals("", query("select friendcode from TMember where login='Y'"));
        SQLiteDatabase db = app.dbHelper.getWritableDatabase();
        // School and EDC rows go straight into the tables the next start reads them from.
        db.execSQL("insert into TSchool (cityid,schoolid) values ('1','101')");
        db.execSQL("insert into TEdc (edcid) values ('edc01')");

        // The AppState fields are cleared first, so the asserts below pass only if onCreate
        // restores them from the database.
        AppState.userId = AppState.username = AppState.nickname = AppState.schoolId = AppState.cityId = AppState.edcId = null;
        app.onCreate(); // the next start
        assertEquals("886912345678", AppState.userId);
        assertEquals("測試會員", AppState.username);
        // The expected nickname is not among login's arguments, so it can only come from what the
        // sign-in stored.
        assertEquals("小測", AppState.nickname);
        assertEquals("1", AppState.cityId);
        assertEquals("101", AppState.schoolId);
        assertEquals("edc01", AppState.edcId);
    }
}
