/*
 * Exercises the points tab of MainActivity under Robolectric against the stub backend. Missions
 * and gifts share one GridView in GpsMainFragment, whose adapter switches from missions to gifts,
 * and each test taps a cell or button and then waits for the points line, a dialog title, an
 * activity start or a row stored on the server. The backend is started once for the class and
 * reset before each test; each test signs in the same member, who holds 100 points, and opens the
 * tab. Mission, order, address and gift pages are added under tags, and tests reach their widgets
 * through find with that tag.
 */
package app.gift.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import java.util.Map;

import app.common.AppState;
import app.common.DatabaseHelper;
import stub.backend.BackendServer;
import tw.bridanex.AppTestSupport;
import tw.bridanex.MainActivity;
import tw.bridanex.R;

/** T1-T3: the points tab (bottom nav item 2), its missions and its gifts, for a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    /**
     * Rebuilt for every test by openPoints; all helpers read fragments from its fragment manager.
     */
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        // Started once for the class; tests that stop the server restart it in a finally block,
        // since no later setup starts it again.
        AppTestSupport.startBackend();
    }

    @Before
    public void openPoints() {
        // Reset before every test, so points and stored rows from one test do not carry into the
        // next.
        BackendServer.reset();
        AppTestSupport.signIn("886912345678");
        main = AppTestSupport.startMain();
        // Each call removes one recorded start, so the loop runs until the queue is empty and
        // later getNextStartedActivity calls only see what the test itself caused.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the start itself opened (the notification permission request)
        }
        main.findViewById(R.id.navigation_points).performClick();
        // Both the hub fragment and its first grid cells must exist before any test taps a cell.
        AppTestSupport.waitFor(() -> hub() != null && hub().missionGrid.getChildCount() > 0);
    }

    private GpsMainFragment hub() {
        return (GpsMainFragment) main.getSupportFragmentManager().findFragmentByTag("gpsMainFragment");
    }

    /**
     * Looks up a view inside the fragment with the given tag; it throws NullPointerException if
     * that fragment is not added or has no view yet, so callers wait for the tag first.
     */
    private <T extends View> T find(String tag, int id) {
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    /** The grid's cell for a position, scrolled into view. */
    private View cell(int position) {
        GridView grid = hub().missionGrid;
        // setSelection scrolls the grid, and the wait holds until the position lies in the visible
        // range; GridView only keeps children for visible cells, so the child index is the
        // position minus the first visible one, for example position 5 with cell 3 first visible
        // gives child 2.
        grid.setSelection(position);
        AppTestSupport.waitFor(() -> grid.getChildCount() > 0 && position >= grid.getFirstVisiblePosition()
                && position <= grid.getLastVisiblePosition());
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private Button missionButton(int position) {
        return cell(position).findViewById(R.id.btnSubmit);
    }

    private boolean pointsShow(int total) {
        // The total must be followed by the bracket, so a check for 10 does not match a line
        // showing 100.
        return hub().totalPointText.getText().toString().startsWith("目前點數： " + total + "【");
    }

    private boolean stored(String list, String key, String value) {
        // Values are compared as text through String.valueOf, so a number stored as 91 matches the
        // string 91, and a missing key compares as the text null.
        return BackendServer.stored(list).stream().anyMatch(m -> value.equals(String.valueOf(m.get(key))));
    }

    private void clickOk() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Presses the latest dialog's positive button; the always-true wait then returns after its
        // first check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> true);
    }

    private String latestDialogTitle() {
        // String.valueOf turns a missing title into the text null instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void hubShowsPointsMissionsGiftsAndRecord() {
        // Seven missions at 100 points; tapping the points line opens the member's record page
        // with the member id as its query.
        assertTrue(pointsShow(100));
        assertEquals(7, hub().missionGrid.getAdapter().getCount());
        hub().totalPointText.performClick();
        Intent record = shadowOf(main).getNextStartedActivity();
        assertTrue(record.getStringExtra("url").endsWith("GetgpsRecord.html?id=886912345678"));
        // button22 switches the shared grid to gifts, so the wait checks the adapter's class, the
        // GridView itself being reused.
        main.findViewById(R.id.button22).performClick();
        AppTestSupport.waitFor(() -> hub().missionGrid.getAdapter() instanceof GiftGridAdapter);
        assertEquals(3, hub().missionGrid.getAdapter().getCount());
    }

    @Test
    public void missionButtonsClaimReferListenAndLink() {
        // Points from 100: the claim adds 5 to 105, listening adds 10 to 115, and the link mission
        // adds 5 to 120; the claim button stays disabled after its claim.
        Button claim = missionButton(0);
        claim.performClick(); // kind 1: claim
        AppTestSupport.waitFor(() -> pointsShow(105));
        assertFalse(claim.isEnabled());
        missionButton(1).performClick(); // kind 2: refer a friend
        AppTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The refer mission starts a chooser whose wrapped share intent carries the promo code in
        // its text.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("PROMO123"));
        missionButton(2).performClick(); // kind 3: listen for points
        // Listening also inserts episode 1101 into TNowPlay, checked with a count query on the app
        // database.
        AppTestSupport.waitFor(() -> pointsShow(115) && DatabaseUtils.longForQuery(new DatabaseHelper(main)
                .getReadableDatabase(), "select count(*) from TNowPlay where id='1101'", null) == 1);
        // The kind 4 button only shows accumulated listening time, which is zero for this member.
        assertFalse(missionButton(3).isEnabled()); // kind 4: progress only
        assertEquals("目前累積時數：0小時0分", missionButton(3).getText().toString());
        missionButton(5).performClick(); // kind 6: link
        AppTestSupport.waitFor(() -> pointsShow(120));
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("ShareAppUrl?mission=86"));
    }

    @Test
    public void missionPageTakesAShopOrderNumber() {
        // Tapping the cell itself, not its button, opens the mission page for the kind 5 mission.
        cell(4).performClick(); // kind 5 row opens its mission page
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("gpsMissionFragment") != null);
        Button submit = find("gpsMissionFragment", R.id.btnSumit);
        assertEquals("輸入訂單編號", submit.getText().toString());
        submit.performClick();
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("gpsInputOrderNoFragment") != null);
        EditText order = find("gpsInputOrderNoFragment", R.id.txtOrderNo);
        Button send = find("gpsInputOrderNoFragment", R.id.btnSubmit);
        // An empty number is rejected on the device with a dialog shown at once, so no wait is
        // needed; B999 is rejected by the server, and the wait covers that request.
        send.performClick();
        assertEquals("請輸入訂單編號", latestDialogTitle());
        clickOk();
        order.setText("B999");
        send.performClick();
        AppTestSupport.waitFor(() -> "此訂單編號不存在或您已經輸入過".equals(latestDialogTitle()));
        clickOk();
        order.setText("A20240002");
        send.performClick();
        // A valid order adds 20 points, from 100 to 120, and the server keeps a points row whose
        // Ref names the order; after OK the input page is gone.
        AppTestSupport.waitFor(() -> "點數已發送".equals(latestDialogTitle()) && pointsShow(120));
        clickOk();
        assertTrue(stored("points", "Ref", "order:A20240002"));
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("gpsInputOrderNoFragment"));
    }

    @Test
    public void failedOrderNumberRequestHidesTheProgressBar() {
        cell(4).performClick();
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("gpsMissionFragment") != null);
        find("gpsMissionFragment", R.id.btnSumit).performClick();
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("gpsInputOrderNoFragment") != null);
        ((EditText) find("gpsInputOrderNoFragment", R.id.txtOrderNo)).setText("A20240002");
        Button send = find("gpsInputOrderNoFragment", R.id.btnSubmit);
        ProgressBar bar = find("gpsInputOrderNoFragment", R.id.loading);
        // The server stops only after the page is built and the number typed, so only the submit
        // request fails; the progress bar must leave the visible state and a toast must appear.
        BackendServer.stop();
        try {
            send.performClick();
            AppTestSupport.waitFor(() -> bar.getVisibility() != View.VISIBLE && ShadowToast.getLatestToast() != null);
        } finally {
            BackendServer.start();
        }
    }

    @Test
    public void missionsWithAnUnknownKindOrNoLinkTakeTaps() throws Exception {
        // Builds an adapter by hand with two missions: one of kind 8, which the served grid never
        // lists, and one kind 6 link mission with no link field.
        MissionAdapter adapter = new MissionAdapter(main, new JSONArray("["
                + "{\"ID\":\"88\",\"Kind\":\"8\",\"Title\":\"新任務\",\"Description\":\"\",\"Img\":\"\",\"points\":\"5\"},"
                + "{\"ID\":\"86\",\"Kind\":\"6\",\"Title\":\"參觀活動網頁\",\"Description\":\"\",\"Img\":\"\",\"points\":\"5\"}]"));
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // taps below pass only if neither starts such an intent.
        shadowOf(main.getApplication()).checkActivities(true);
        adapter.getView(0, null, hub().missionGrid).findViewById(R.id.btnSubmit).performClick();
        adapter.getView(1, null, hub().missionGrid).findViewById(R.id.btnSubmit).performClick();
        // The link mission still earns its 5 points, from 100 to 105.
        AppTestSupport.waitFor(() -> pointsShow(105)); // the link mission is still recorded
    }

    @Test
    public void missionListAnsweredAfterLeavingTheTab() {
        main.findViewById(R.id.navigation_home).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Reopening the tab makes the hub request again, now with an id the server does not know.
        AppState.userId = "886900000000"; // not a member: the server answers result false
        main.findViewById(R.id.navigation_points).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        GpsMainFragment left = hub();
        // The tab is left again before the answer arrives; the test keeps the left fragment and
        // waits for its points line to show 0 from the late answer.
        main.findViewById(R.id.navigation_home).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        AppTestSupport.waitFor(() -> left.totalPointText.getText().toString().startsWith("目前點數： 0"));
    }

    @Test
    public void giftFlagsFollowTheMemberDataOnReload() throws Exception {
        // Calls the stub's member-data endpoint directly; the email value comes last and is empty,
        // so the second call below can append one.
        String edit = BackendServer.baseUrl() + "/api/SetMemberData?userid=886912345678&phone=0912345678&sex=&name=&city=&email=";
        new URL(edit).openStream().close(); // the email is removed elsewhere
        restartHub();
        // After the stop and start the hub reloads the member data and clears hasEmail.
        AppTestSupport.waitFor(() -> !hub().hasEmail);
        new URL(edit + "member@example.com").openStream().close(); // and given again
        restartHub();
        main.findViewById(R.id.button22).performClick();
        AppTestSupport.waitFor(() -> hub().missionGrid.getAdapter() instanceof GiftGridAdapter);
        // With the email given again, gift 92, which needs phone and email, opens its web exchange
        // page.
        cell(1).performClick(); // gift 92, kind 2: needs phone and email
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MyWebViewFragment") != null);
    }

    /** Stops and starts the points tab, as leaving the app and coming back does. */
    private void restartHub() {
        GpsMainFragment hub = hub();
        // Capping at CREATED and then RESUMED stops and restarts the fragment in place, and the
        // wait holds until its reload fills the grid again.
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(hub, Lifecycle.State.CREATED).commitNow();
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(hub, Lifecycle.State.RESUMED).commitNow();
        AppTestSupport.waitFor(() -> hub.missionGrid.getChildCount() > 0);
    }

    @Test
    public void giftWithoutImageOpensItsDetailPage() {
        // The detail page is added by hand with gift JSON that has neither an Img field nor a
        // product link.
        GiftDetailFragment detail = new GiftDetailFragment();
        Bundle args = new Bundle();
        args.putString("json", "{\"ID\":\"94\",\"Title\":\"新禮物\",\"points\":\"10\",\"Kind\":\"1\",\"Description\":\"\"}");
        args.putInt("", hub().totalPoints);
        detail.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().hide(hub())
                .add(R.id.frame_layout, detail, "gpsGiftFragment").addToBackStack(null).commit();
        AppTestSupport.waitFor(() -> detail.getView() != null);
        // With activity checking on, the view button tap fails if it starts an intent no activity
        // resolves.
        shadowOf(main.getApplication()).checkActivities(true);
        detail.viewButton.performClick(); // no product page link
        assertFalse(detail.submitButton.isEnabled());
    }

    @Test
    public void physicalGiftIsSentToTheAddress() {
        main.findViewById(R.id.button22).performClick();
        AppTestSupport.waitFor(() -> hub().missionGrid.getAdapter() instanceof GiftGridAdapter);
        // Gift 91 costs 100 points, so sending it takes the balance from 100 to 0; the stored
        // order keeps the profile address and isself Y because the switch filled the fields.
        cell(0).performClick(); // gift 91, 100 points
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("gpsGiftFragment") != null);
        find("gpsGiftFragment", R.id.btnView).performClick(); // product page
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("ShareAppUrl?gift=91"));
        find("gpsGiftFragment", R.id.btnSumit).performClick();
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("gpsInputAddrFragment") != null);
        find("gpsInputAddrFragment", R.id.switch1).performClick(); // same as my profile: fills the fields
        AppTestSupport.waitFor(() -> ((TextView) find("gpsInputAddrFragment", R.id.editPhone)).length() > 0);
        find("gpsInputAddrFragment", R.id.btnSubmit).performClick();
        AppTestSupport.waitFor(() -> stored("giftOrders", "giftid", "91") && pointsShow(0));
        Map<String, Object> sent = BackendServer.stored("giftOrders").get(0);
        assertEquals("信義路一段1號", sent.get("addr"));
        assertEquals("Y", sent.get("isself"));
        clickOk();
        // After OK the address page is gone.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("gpsInputAddrFragment"));
    }

    @Test
    public void partnerGiftOpensWebExchangeAndDetailExchangesDirectly() throws Exception {
        main.findViewById(R.id.button22).performClick();
        AppTestSupport.waitFor(() -> hub().missionGrid.getAdapter() instanceof GiftGridAdapter);
        cell(1).performClick(); // gift 92, kind 2: web exchange page
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MyWebViewFragment") != null);
        main.onBackPressed();
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MyWebViewFragment") == null);
        // Back from the web page, the action bar title of the gift list is restored.
        assertEquals("集點兌換", main.getSupportActionBar().getTitle().toString());
        // Gift 93 needs 300 points against the 100 held, so its submit button is disabled.
        cell(2).performClick(); // gift 93: its detail page; 300 points are more than the 100 held
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("gpsGiftFragment") != null);
        assertFalse(((Button) find("gpsGiftFragment", R.id.btnSumit)).isEnabled());
        main.onBackPressed();
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("gpsGiftFragment") == null);
        // No grid tap opens a kind 2 gift's detail page, so its direct exchange starts from that page.
        GiftDetailFragment direct = new GiftDetailFragment();
        Bundle args = new Bundle();
        // Copies gift 92's JSON from the gift adapter's items at index 1, the same object the grid
        // shows, and passes the current points total with it.
        args.putString("json", ((GiftGridAdapter) hub().missionGrid.getAdapter()).items.getJSONObject(1).toString());
        args.putInt("", hub().totalPoints);
        direct.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().hide(hub())
                .add(R.id.frame_layout, direct, "gpsGiftFragment").addToBackStack(null).commit();
        AppTestSupport.waitFor(() -> direct.getView() != null);
        direct.submitButton.performClick();
        // Exchanging gift 92 takes 30 points, from 100 to 70, and stores a points row with Ref
        // gift:92.
        AppTestSupport.waitFor(() -> stored("points", "Ref", "gift:92") && pointsShow(70));
        assertEquals("兌換成功：電子折價券", latestDialogTitle());
    }
}
