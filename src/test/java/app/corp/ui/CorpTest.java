/*
 * Drives the corp section end to end under Robolectric against the local stub backend. Each test
 * signs in, starts MainActivity and taps through fragments, then checks one of three things: the
 * URL the app loaded or started, the recording the player controller picked, or rows kept in
 * SQLite or on the stub server. Navigation finishes asynchronously, so every lookup goes through
 * AppTestSupport.waitFor by way of small helpers that return a fragment only once its view exists.
 * openCorp, memberArea and memberClass build on one another, each starting from the page the
 * previous one reaches, and the main field is only set once openCorp has run.
 */
package app.corp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.auth.WebViewFragment;
import app.common.DatabaseHelper;
import app.home.FragmentTabAdapter;
import stub.backend.BackendServer;
import tw.bridanex.AppTestSupport;
import tw.bridanex.MainActivity;
import tw.bridanex.R;

/** C1-C6: the corp section, reached from the home tab's corp button by a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class CorpTest {

    /**
     * Prefix of every API request URL the stub answers; expected values are built from it so the
     * host is written in one place.
     */
    private static final String API = "http://127.0.0.1:8089/api/";
    /**
     * Root for static files such as audio, PDFs and images, the same host as API without the api
     * segment.
     */
    private static final String BASE = "http://127.0.0.1:8089/";
    /**
     * Set by openCorp; the helpers that read it (top, shown, sheet, playing) must not run before a
     * test has opened the corp home.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The backend is started before reset so that reset acts on a running server, and rows
        // stored by an earlier test do not carry into the next; c7 stops the server and restarts
        // it in a finally block.
        AppTestSupport.startBackend();
        BackendServer.reset();
        // Every media source reports a 60000 ms duration and a zero preparation delay, so a tap on
        // play prepares at once and the controller's current episode can be checked right after
        // the click.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /**
     * Waits until a fragment with this tag exists and has a view, then looks it up again; a
     * fragment can be added before its view is created, and its widget fields would then still be
     * null.
     */
    private Fragment top(String tag) {
        AppTestSupport.waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Returns whatever fragment sits in the main frame container, waiting only until one exists,
     * so a check after a tap relies on the new page having replaced the previous one there.
     */
    private Fragment shown() {
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_layout) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * Finds the first attached fragment of the given class, which also covers sheets that have no
     * container tag, once one of them has a view; findFirst().get() finds a value because the wait
     * has already seen a match.
     */
    private <T extends Fragment> T sheet(Class<T> type) {
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /**
     * Reads a page straight from FragmentTabAdapter's fragments list, so it also works for pages
     * the pager has not shown yet; any other adapter type throws ClassCastException.
     */
    private static Fragment page(androidx.viewpager.widget.ViewPager pager, int index) {
        return ((FragmentTabAdapter) pager.getAdapter()).fragments.get(index);
    }

    /**
     * Pops the next activity start recorded by the shadow application and returns its URL, taken
     * from the intent data when set or else from the url extra; it throws NullPointerException
     * when no start was recorded.
     */
    private static String nextUrl() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getData() != null ? next.getDataString() : next.getStringExtra("url");
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A RecyclerView that has not been measured creates no view holders, so the list is
        // measured and laid out at 1080 by 1920 first; positions that do not fit in that area
        // still return null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private String playing() {
        // Every play assertion goes through the mp3 of the controller's current episode, so it
        // shows which recording the last tap chose.
        return main.controller.currentEpisode().mp3;
    }

    /** Signs in (TMember row + AppState, as the app's own start restores it), opens the corp home. */
    private CorpMainFragment openCorp() {
        // The member is signed in before MainActivity starts, so the home tab offers the corp
        // button to a signed-in user.
        AppTestSupport.signIn("886912345678");
        main = AppTestSupport.startMain();
        main.findViewById(R.id.btn_corp).performClick();
        CorpMainFragment corp = (CorpMainFragment) top("CorpMainFragment");
        // The corp home fills its list from a request, so callers get it only once the recycler
        // has an adapter.
        AppTestSupport.waitFor(() -> corp.corpRecycler.getAdapter() != null);
        return corp;
    }

    /** Signs in as corp member staff01 and returns the member area with its tabs built. */
    private CorpMemberFragment memberArea() {
        CorpMainFragment corp = openCorp();
        // The member button opens a login sheet, which is found by class rather than by tag.
        corp.memberButton.performClick();
        CorpLoginFragment login = sheet(CorpLoginFragment.class);
        ((EditText) login.L.findViewById(R.id.username)).setText("staff01");
        ((EditText) login.L.findViewById(R.id.password)).setText("pass01");
        // A successful login opens the member area, whose tabs exist only after its pager has an
        // adapter.
        login.L.findViewById(R.id.login).performClick();
        CorpMemberFragment member = (CorpMemberFragment) top("CorpMemberFragment");
        AppTestSupport.waitFor(() -> member.viewPager.getAdapter() != null);
        return member;
    }

    /** The history tab's class cc1 (not direct-play) opens the member class page. */
    private CorpMemberClassFragment memberClass() {
        // Page 1 of the member pager is the history tab, and position 1 of its list is class cc1,
        // which opens a class page instead of playing directly.
        CorpMemberSubFragment history = (CorpMemberSubFragment) page(memberArea().viewPager, 1);
        AppTestSupport.waitFor(() -> history.recyclerView.getAdapter() != null);
        row(history.recyclerView, 1).itemView.performClick();
        return (CorpMemberClassFragment) top("CorpMemberClassFragment");
    }

    @Test
    public void c1CorpHomeShowsAdNewsAndTool() {
        CorpMainFragment corp = openCorp();
        corp.adImage.performClick();
        // The ad image starts an external activity carrying the ad and os query values, while the
        // tool button loads its page inside a WebViewFragment in the main frame.
        assertEquals(API + "CorpTool?ad=1&os=android", nextUrl());
        corp.toolButton.performClick();
        assertEquals(API + "CorpTool", ((WebViewFragment) shown()).pageUrl);
        // After going back the corp home is looked up again and its list rechecked: three items,
        // where position 2 opens news item c-n2.
        main.onBackPressed();
        CorpMainFragment back = (CorpMainFragment) top("CorpMainFragment");
        AppTestSupport.waitFor(() -> back.corpRecycler.getAdapter() != null);
        assertEquals(3, back.corpRecycler.getAdapter().getItemCount());
        row(back.corpRecycler, 2).itemView.performClick();
        assertEquals(API + "CorpNews?id=c-n2", ((WebViewFragment) shown()).pageUrl);
    }

    @Test
    public void c2CourseOverviewTabsAndAudioPlay() {
        openCorp().classButton.performClick();
        CorpClassFragment overview = (CorpClassFragment) top("CorpClassFragment");
        // Tab 0 of the course overview is read from its adapter; row 1 opens the three-page class
        // player tagged CorpClassPlayFragment, whose host is a CorpTabsFragment.
        CorpClassTabFragment tab0 = (CorpClassTabFragment) page(overview.viewPager, 0);
        AppTestSupport.waitFor(() -> tab0.recyclerView.getAdapter() != null);
        row(tab0.recyclerView, 1).itemView.performClick();
        CorpTabsFragment tabs = (CorpTabsFragment) top("CorpClassPlayFragment");
        CorpClassPlayFragment before = (CorpClassPlayFragment) page(tabs.viewPager, 0);
        ClassPlayWebFragment during = (ClassPlayWebFragment) page(tabs.viewPager, 1);
        CorpClassAfterFragment after = (CorpClassAfterFragment) page(tabs.viewPager, 2);
        // Both titles arrive from requests, so the test waits until the before page and the after
        // page have each bound their data before tapping any play button.
        AppTestSupport.waitFor(() -> "案例預習".contentEquals(before.songTitleSet2.getText())
                && "課後複習".contentEquals(after.songTitle1.getText()));
        assertEquals("課前導讀", before.songTitleSet1.getText().toString());
        // The during page loads the web content for class m1 on its own, without a tap.
        assertEquals(API + "CorpGetMainMid?id=m1", shadowOf(during.webView).getLastLoadedUrl());
        // Each page's play button switches the controller to that page's file: b1 for before, a1
        // for after.
        before.btnPlay1.performClick();
        assertEquals(BASE + "audio/m1-b1.mp3", playing());
        after.playButton1.performClick();
        assertEquals(BASE + "audio/m1-a1.mp3", playing());
    }

    @Test
    public void c3MemberLoginFilesAndDirectPlay() {
        CorpMemberFragment member = memberArea();
        assertEquals("範例科技股份有限公司", member.corpNameText.getText().toString());
        assertEquals("內部消息", member.viewPager.getAdapter().getPageTitle(0));
        // Login stores the corp id and login id in TCorp; the query reads the first row and joins
        // the two columns as C1/staff01.
        try (Cursor c = new DatabaseHelper(main).getReadableDatabase().rawQuery("SELECT corpid, loginid FROM TCorp", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("C1/staff01", c.getString(0) + "/" + c.getString(1));
        }

        // history tab: each direct-play class plays its own recording
        CorpMemberSubFragment history = (CorpMemberSubFragment) page(member.viewPager, 1);
        // The history list has four rows; positions 2 and 3 are the direct-play classes cc2 and
        // cc5, and each plays its own first recording.
        AppTestSupport.waitFor(() -> history.recyclerView.getAdapter() != null);
        assertEquals(4, history.recyclerView.getAdapter().getItemCount());
        row(history.recyclerView, 2).itemView.performClick();
        assertEquals(BASE + "audio/cc2-1.mp3", playing());
        row(history.recyclerView, 3).itemView.performClick();
        assertEquals(BASE + "audio/cc5-1.mp3", playing());
        // After two direct plays the playlist still holds one entry, so a direct play replaces the
        // playlist instead of adding to it.
        assertEquals(1, main.controller.playlist.size());

        CorpMemberSubFragment files = (CorpMemberSubFragment) page(member.viewPager, 0);
        AppTestSupport.waitFor(() -> files.recyclerView.getAdapter() != null);
        row(files.recyclerView, 1).itemView.performClick();
        // Row 1 of the files tab opens file cf1: its labels start a document viewer wrapping the
        // PDF and the HTML content page, its play button plays the file's audio, and the zoom
        // label shows the main image in a WebViewFragment.
        CorpFileFragment file = (CorpFileFragment) top("CorpMemberCorpFileFragment");
        AppTestSupport.waitFor(() -> "員工手冊".contentEquals(file.songTitle.getText()));
        file.pdfLabel.performClick();
        assertEquals("https://docs.google.com/viewer?url=" + BASE + "files/cf1.pdf", nextUrl());
        file.contentLabel.performClick();
        assertEquals(API + "CorpGetFileHtml?id=cf1", nextUrl());
        file.playButton.performClick();
        assertEquals(BASE + "audio/cf1.mp3", playing());
        file.zoomLabel.performClick();
        assertEquals(BASE + "img/corp-cf1-main.png", ((WebViewFragment) shown()).pageUrl);
    }

    @Test
    public void c4MemberClassBeforeDuringAfter() {
        CorpMemberClassFragment cls = memberClass();
        ClassPlayFragment before = (ClassPlayFragment) page(cls.viewPager, 0);
        CorpMemberMidFragment during = (CorpMemberMidFragment) page(cls.viewPager, 1);
        CorpMemberAfterFragment after = (CorpMemberAfterFragment) page(cls.viewPager, 2);
        AppTestSupport.waitFor(() -> "情境練習".contentEquals(before.songTitle2.getText())
                && "課堂錄音".contentEquals(during.songTitle.getText())
                && "課後測驗解說".contentEquals(after.playTitle1.getText()));
        // Checks that the before page gave its main image a height above zero once the class data
        // was bound.
        assertTrue(before.mainImage.getLayoutParams().height > 0);
        before.contentText.performClick();
        assertEquals(API + "CorpClassBeforeDesc?id=cc1", nextUrl());
        before.pdfText.performClick();
        assertEquals("https://docs.google.com/viewer?url=" + BASE + "files/cc1.pdf", nextUrl());
        // Play button 2 plays the second before-class recording, b2, not the first.
        before.playButton2.performClick();
        assertEquals(BASE + "audio/cc1-b2.mp3", playing());
        assertEquals(API + "CorpClassMid?id=cc1", shadowOf(during.webView).getLastLoadedUrl());
        during.playButton.performClick();
        assertEquals(BASE + "audio/cc1-m.mp3", playing());
        after.playButton1.performClick();
        assertEquals(BASE + "audio/cc1-a1.mp3", playing());
    }

    @Test
    public void c5ClassMessagesPostReplyDelete() {
        // Page 2 of the member class page holds the message thread, which starts with one message
        // from the stub.
        CorpMemberAfterFragment after = (CorpMemberAfterFragment) page(memberClass().viewPager, 2);
        AppTestSupport.waitFor(() -> after.messages.size() == 1);
        after.messageInput.setText("請問講義？");
        after.sendButton.performClick();
        AppTestSupport.waitFor(() -> after.messages.size() == 2);
        // The new post is appended at index 1 and kept as mine for the delete step further down.
        MessageItem mine = after.messages.get(1);
        assertEquals("請問講義？", mine.message);

        // replies sheet on the first message: the thread, then a reply
        ((MessageAdapter.MessageViewHolder) row(after.messageList, 0)).replyButton.performClick();
        // The reply button on row 0 opens a sheet showing that message and its one reply, two
        // entries; sending a reply makes three.
        CorpMessageFragment replies = sheet(CorpMessageFragment.class);
        AppTestSupport.waitFor(() -> replies.messages.size() == 2);
        replies.messageEdit.setText("謝謝");
        replies.sendButton.performClick();
        AppTestSupport.waitFor(() -> replies.messages.size() == 3);
        assertEquals("謝謝", replies.messages.get(2).message);
        replies.N0();

        // delete own message from its options menu
        ((MessageAdapter.MessageViewHolder) row(after.messageList, 1)).optionsButton.performClick();
        // Row 1 is the test's own post; its options button shows a PopupWindow whose menu is
        // either the content view itself or a ListView inside it, and item 0 deletes.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = popup.getContentView() instanceof ListView ? (ListView) popup.getContentView()
                : popup.getContentView().findViewById(android.R.id.list);
        menu.performItemClick(null, 0, 0);
        // The local list drops the message at once, while the server delete is awaited separately;
        // three rows stay stored once it is gone.
        assertEquals(1, after.messages.size());
        AppTestSupport.waitFor(() -> BackendServer.stored("corpClassMessages").stream().noneMatch(m -> mine.id.equals(m.get("ID"))));
        assertEquals(3, BackendServer.stored("corpClassMessages").size());
    }

    @Test
    public void c6ExperienceLibraryPlaysAFile() {
        openCorp().expButton.performClick();
        CorpExpFragment library = (CorpExpFragment) top("CorpExpFragment");
        CorpExpTab1Fragment kinds = (CorpExpTab1Fragment) page(library.viewPager, 0);
        AppTestSupport.waitFor(() -> kinds.recyclerView.getAdapter() != null);
        // Row 1 of the kinds tab opens the file list for plan ek1, which has two rows; row 1 of
        // those opens its song page.
        row(kinds.recyclerView, 1).itemView.performClick();
        CorpExpFileFragment files = (CorpExpFileFragment) top("CorpExpFileFragment");
        assertEquals("ek1", files.planId);
        CorpExpFileTab1Fragment plan = (CorpExpFileTab1Fragment) page(files.viewPager, 0);
        AppTestSupport.waitFor(() -> plan.recyclerView.getAdapter() != null);
        assertEquals(2, plan.recyclerView.getAdapter().getItemCount());
        row(plan.recyclerView, 1).itemView.performClick();
        SongFragment song = (SongFragment) top("CorpExpFile");
        assertEquals("領導者的第一天", song.titleView.getText().toString());
        // leaving the page and coming back keeps the one song
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(song, Lifecycle.State.CREATED).commitNow();
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(song, Lifecycle.State.RESUMED).commitNow();
        song.playButton.performClick();
        assertEquals(BASE + "audio/ef1.mp3", playing());
        assertEquals(1, main.controller.playlist.size());
    }

    @Test
    public void c7MemberPagesCloseTheirLoadingDialogWhenTheRequestFails() {
        CorpMemberFragment member = memberArea();
        CorpMemberSubFragment files = (CorpMemberSubFragment) page(member.viewPager, 0);
        CorpMemberSubFragment history = (CorpMemberSubFragment) page(member.viewPager, 1);
        AppTestSupport.waitFor(() -> files.recyclerView.getAdapter() != null && history.recyclerView.getAdapter() != null);
        // With the backend stopped every request fails, and each page must still hide its loading
        // dialog and show a toast; the finally block restarts the server so later tests find it
        // running.
        BackendServer.stop();
        try {
            row(files.recyclerView, 1).itemView.performClick();
            CorpFileFragment file = (CorpFileFragment) top("CorpMemberCorpFileFragment");
            AppTestSupport.waitFor(() -> !file.progressDialog.isShowing() && ShadowToast.getLatestToast() != null);
            // Back returns to the member area, and the toast shadow is reset so the second wait
            // only sees a toast from the class page.
            main.onBackPressed();
            ShadowToast.reset();
            row(history.recyclerView, 1).itemView.performClick();
            ClassPlayFragment before = (ClassPlayFragment) page(((CorpMemberClassFragment) top("CorpMemberClassFragment")).viewPager, 0);
            // The class page's dialog field is checked for null before isShowing, since the wait
            // can run before the page has created it.
            AppTestSupport.waitFor(() -> before.progressDialog != null && !before.progressDialog.isShowing()
                    && ShadowToast.getLatestToast() != null);
        } finally {
            BackendServer.start();
        }
    }
}
