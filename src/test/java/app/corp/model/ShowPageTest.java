/*
 * Drives the show page end to end in Robolectric against the stub BackendServer. Each test signs
 * in through the app's own login, opens a show from a shared link into a fresh MainActivity, then
 * taps views and checks the screen, the server's stored records and the local database. The static
 * helpers share the activity through main, so openShow must run before shownShow, dialogTitle or
 * any row lookup. Waits are used wherever the app answers asynchronously: after login, page loads,
 * server writes and receiver registration.
 */
package app.corp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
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

import app.common.AppState;
import app.common.DatabaseHelper;
import stub.backend.BackendServer;
import tw.bridanex.AppTestSupport;
import tw.bridanex.MainActivity;
import tw.bridanex.MessageActivity;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

/** D1-D7: the show page, its purchases and downloads, the author page and episode comments. */
@RunWith(RobolectricTestRunner.class)
public class ShowPageTest {
    /**
     * Member used for sign-in, and matched as UserID on the server and as userid in TShowOrder in
     * the checks below.
     */
    static final String MEMBER = "886912345678";
    /**
     * Set by openShow and read by the other helpers. Being static, it holds the previous test's
     * activity until a test opens its own show.
     */
    static MainActivity main;

    @Before
    public void setUp() {
        // Each test starts with a running, reset backend, no test purchases and saleStatus "0".
        // Every media source reports a 600 000 ms duration with no preparation delay, so the
        // player always has a ten-minute episode.
        AppTestSupport.startBackend();
        BackendServer.reset();
        d.b.a.a.a.c_2.clearPurchasesForTest();
        AppState.saleStatus = "0";
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    /** Signs in the way the app does: myGlobalValue.login (GetProfileDataAPI) writes TMember and AppState. */
    static void signIn(String id) {
        ((myGlobalValue) RuntimeEnvironment.getApplication()).login(id, "", "", "", "N", "");
        // login answers asynchronously, so the helper returns only once AppState.userId holds this
        // id.
        AppTestSupport.waitFor(() -> id.equals(AppState.userId));
    }

    /** Opens a shared show link (https://bridanex.tw/show?id=...), as MainActivity's intent filter takes it. */
    static ShowDetailFragment openShow(String id) {
        // setClass sends the view link straight to MainActivity, the same target the intent filter
        // picks.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bridanex.tw/show?id=" + id))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        return shownShow(id);
    }

    /** The show page on screen for this show, once its first episodes are listed. */
    static ShowDetailFragment shownShow(String id) {
        ShowDetailFragment[] show = new ShowDetailFragment[1];
        AppTestSupport.waitWithClock(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Matches by showId and isAdded, so a fragment for another show, or one already
                // removed, is never returned.
                if (f instanceof ShowDetailFragment && id.equals(((ShowDetailFragment) f).showId) && f.isAdded()) {
                    show[0] = (ShowDetailFragment) f;
                }
            }
            // Done when the fragment is found and either of its two adapters has at least one row.
            return show[0] != null && show[0].episodeAdapter.count + show[0].schoolAdapter.count > 0;
        });
        return show[0];
    }

    static String dialogTitle() {
        // String.valueOf turns a dialog with no title into the text "null" rather than throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /** Taps the first item of the popup menu on screen. */
    static void tapPopupItem() {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content view is either the list itself or a group that holds it somewhere
        // below.
        ListView items = content instanceof ListView ? (ListView) content : findList((ViewGroup) content);
        items.performItemClick(null, 0, 0);
    }

    static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) return (ListView) child;
            // Depth-first search: the first ListView in child order wins, and null means none was
            // found.
            if (child instanceof ViewGroup && findList((ViewGroup) child) != null) return findList((ViewGroup) child);
        }
        return null;
    }

    @Test
    public void showPagePagesEpisodesSortsExpandsSharesAndDonates() {
        signIn(MEMBER);
        ShowDetailFragment show = openShow("18");
        assertEquals("長篇小說連播\n林大衛", show.titleText.getText().toString());
        assertEquals(5, show.episodeAdapter.count);                       // a page is five episodes
        assertEquals("連播第一回", AppTestSupport.name(show.episodeList, 0));
        // The remaining two episodes of the show arrive as a second page.
        AppTestSupport.waitWithClock(() -> show.episodeAdapter.count == 7); // scrolling on loads the rest
        show.rootView.findViewById(R.id.btnSort).performClick();         // SortRule Asc -> newest first
        assertEquals("連播第七回", AppTestSupport.name(show.episodeList, 0));
        show.showAllText.performClick();
        assertEquals("收起", show.showAllText.getText().toString());
        assertEquals(200, show.descText.getMaxLines());
        show.f0(new RoboMenuItem(R.id.menu_share));
        // The started intent wraps the share intent in EXTRA_INTENT, so the text is read from that
        // inner intent.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/api/ShareShowUrl?id=18&"));
        show.donateText.performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("/api/ShareAppUrl?donate=18"));
    }

    @Test
    public void lockedRowsAskToBuyOpenRowsPlayAndTheAppBannerLinks() {
        signIn(MEMBER);
        ShowDetailFragment show = openShow("12");                         // SaleStatus 3, not bought
        assertEquals("第三講 儲蓄\uD83D\uDD12", AppTestSupport.name(show.episodeList, 2));
        // Tapping a locked row only opens the buy dialog, while an open row starts playback, seen
        // when the panel's player_title changes.
        AppTestSupport.row(show.episodeList, 2).performClick();
        assertEquals("此節目要先購買才能解鎖", dialogTitle());
        AppTestSupport.row(show.episodeList, 0).performClick();
        AppTestSupport.waitFor(() -> "第一講 記帳".equals(((TextView) main.findViewById(R.id.player_title)).getText().toString()));
        show.rootView.findViewById(R.id.adImageView).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("/api/ShareAppUrl?show=12&os=android"));
    }

    @Test
    public void subscribeAndUnsubscribe() {
        signIn(MEMBER);
        ShowDetailFragment show = openShow("14");
        assertEquals("訂閱", show.subscribeButton.getText().toString());
        // The button text changes at once on tap. The server record and the local TShowOrder row
        // follow asynchronously, hence the waits.
        show.subscribeButton.performClick();
        assertEquals("已訂閱", show.subscribeButton.getText().toString());
        AppTestSupport.waitFor(() -> BackendServer.stored("subscriptions").stream()
                .anyMatch(s -> MEMBER.equals(s.get("UserID")) && "14".equals(s.get("ShowID"))));
        AppTestSupport.waitFor(() -> "晚安故事屋".equals(subscribedName("14")));   // the answer fills the row
        show.subscribeButton.performClick();
        assertEquals("訂閱", show.subscribeButton.getText().toString());
        AppTestSupport.waitFor(() -> BackendServer.stored("subscriptions").stream().noneMatch(s -> "14".equals(s.get("ShowID"))));
        // Unsubscribing removes the local row as well as the server record.
        assertEquals(null, subscribedName("14"));
    }

    /**
     * Returns null when the member has no row for the show. A row with a null name gives the text
     * "null", since String.valueOf(Object) turns null into that text.
     */
    static String subscribedName(String showId) {
        try (android.database.Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select name from TShowOrder where userid=? and showid=?", new String[]{MEMBER, showId})) {
            return c.moveToFirst() ? String.valueOf(c.getString(0)) : null;
        }
    }

    @Test
    public void buyingSendsTheOrderOnlyWhenTheStoreHasTheShowBought() {
        signIn(MEMBER);
        ShowDetailFragment show = openShow("12");
        assertEquals(View.VISIBLE, show.iabButton.getVisibility());
        assertEquals("$120.00", show.priceText.getText().toString());
        show.iabButton.performClick();                                   // the store answers "not bought"
        // The first tap must send no order, so nothing is checked until pending work has had its
        // chance to run.
        AppTestSupport.waitWithClock(() -> true);
        assertFalse(BackendServer.requests().stream().anyMatch(r -> r.contains("SetShowPurchaseAndroid")));
        // Now the store reports the product as bought, so the second tap sends the order with that
        // transaction id and the success dialog follows.
        d.b.a.a.a.c_2.setPurchasedForTest("show_12", "GPA.1234-5678");
        show.iabButton.performClick();
        AppTestSupport.waitFor(() -> BackendServer.stored("purchases").stream().anyMatch(p -> MEMBER.equals(p.get("UserID"))
                && "12".equals(p.get("ShowID")) && "GPA.1234-5678".equals(p.get("TransID"))));
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "購買成功".equals(dialogTitle()));
    }

    @Test
    public void boughtEpisodeDownloads() throws Exception {
        signIn("886922333444");                                          // bought show 12
        ShowDetailFragment show = openShow("12");
        AppTestSupport.row(show.episodeList, 0).findViewById(R.id.btnDownload).performClick();
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        AppTestSupport.waitFor(() -> shadowOf(manager).getRequestCount() == 1);
        // The request id is not known in advance, so the loop takes the first id that has a
        // request. It ends because exactly one request was made.
        long id = 0;
        while (shadowOf(manager).getRequest(id) == null) id++;
        // the system's download manager writes the file and announces it
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "bridanex/1201.mp3");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        // The broadcast carries that id. The test waits for the app's receiver to be registered,
        // because a broadcast sent earlier would reach no receiver.
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        AppTestSupport.waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).isEmpty());
        main.sendBroadcast(done);
        // The receiver stores the file name in TDownLoad under the episode id.
        AppTestSupport.waitFor(() -> "1201.mp3".equals(downloaded("1201")));
        // a row bound again to the downloaded episode takes no download tap
        PurchaseListAdapter.PurchaseHolder holder = (PurchaseListAdapter.PurchaseHolder) show.episodeList.findViewHolderForAdapterPosition(1);
        show.schoolAdapter.onBindViewHolder(holder, 0);
        assertFalse(holder.downloadButton.hasOnClickListeners());
    }

    /**
     * Returns the mp3 column of the episode's TDownLoad row, or null when there is no row.
     */
    static String downloaded(String episodeId) {
        try (android.database.Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select mp3 from TDownLoad where id=?", new String[]{episodeId})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void authorPageListsShowsThatOpenWithTheirBuyLink() {
        signIn(MEMBER);
        ShowDetailFragment show = openShow("11");
        show.authorButton.performClick();
        AuthorDataFragment[] author = new AuthorDataFragment[1];
        // The assignment inside the condition keeps the fragment found by tag for the checks that
        // follow. The wait also requires both of the author's shows to be listed.
        AppTestSupport.waitFor(() -> (author[0] = (AuthorDataFragment) main.getSupportFragmentManager()
                .findFragmentByTag("authorDataFragment")) != null && author[0].adapter.items.size() == 2);
        assertEquals("王小明", author[0].titleView.getText().toString());
        View row = AppTestSupport.row(author[0].listView, 1);
        assertEquals("經典名著導讀", ((TextView) row.findViewById(R.id.idName)).getText().toString());
        row.performClick();
        ShowDetailFragment bought = shownShow("16");                     // SaleStatus 1: sold on the web
        assertEquals(View.VISIBLE, bought.buyButton.getVisibility());
        bought.buyButton.performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("/api/ShareShowUrl?id=16"));
    }

    @Test
    public void commentsListLikePostAndDeleteOwn() {
        signIn(MEMBER);
        // NOT JOINED: nothing in the app starts MessageActivity, so it opens with the extras it reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("title", "留言").putExtra("episodeid", "1101");
        MessageActivity comments = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // Both stored comments of the episode must load before rows can be tapped.
        AppTestSupport.waitFor(() -> comments.messages.size() == 2);
        View liked = AppTestSupport.row(comments.messageList, 1);                       // "好喜歡這一集！", liked by me
        liked.findViewById(R.id.btnFavorite).performClick();
        // Removing a like updates the count on screen at once; the server drops the like
        // afterwards.
        assertEquals("0", ((TextView) liked.findViewById(R.id.idNum)).getText().toString());
        AppTestSupport.waitFor(() -> comment("71").get("likes").toString().equals("[]"));
        comments.messageInput.setText("很好聽");
        comments.sendButton.performClick();
        AppTestSupport.waitFor(() -> comments.messages.size() == 3);
        // A new comment is listed first, at row 0.
        View mine = AppTestSupport.row(comments.messageList, 0);
        assertEquals("很好聽", ((TextView) mine.findViewById(R.id.idMsg)).getText().toString());
        mine.findViewById(R.id.btnFavorite).performClick();              // a fresh comment has no likes yet
        assertEquals("1", ((TextView) mine.findViewById(R.id.idNum)).getText().toString());
        AppTestSupport.waitFor(() -> comment(comments.messages.get(0).id).get("likes").toString().equals("[" + MEMBER + "]"));
        mine.findViewById(R.id.textViewOptions).performClick();
        tapPopupItem();                                                  // 刪除
        // The row goes from the list at once, before the server confirms the delete.
        assertEquals(2, comments.messages.size());
        AppTestSupport.waitFor(() -> BackendServer.stored("comments").stream().noneMatch(c -> "很好聽".equals(c.get("msg"))));
    }

    @Test
    public void commentsReportAFailedLoadAndSend() {
        signIn(MEMBER);
        // With the server stopped, both the page load and the send fail. Each failure shows one
        // toast, which gives the count of two below.
        BackendServer.stop();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                    .putExtra("title", "留言").putExtra("episodeid", "1101");
            MessageActivity comments = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
            AppTestSupport.waitFor(() -> !comments.progressDialog.isShowing());
            comments.messageInput.setText("很好聽");
            comments.sendButton.performClick();
            AppTestSupport.waitFor(() -> !comments.progressDialog.isShowing());
            assertEquals(2, ShadowToast.shownToastCount());
        } finally {
            // Restarted in finally so later tests find the server running even if an assertion
            // fails.
            BackendServer.start();
        }
    }

    /**
     * Finds a stored comment by id, and throws NoSuchElementException when none has it.
     */
    static Map<String, Object> comment(String id) {
        List<Map<String, Object>> all = BackendServer.stored("comments");
        return all.stream().filter(c -> id.equals(c.get("id"))).findFirst().orElseThrow();
    }
}
