/*
 * Drives the home screen's school and EDC sign-in sheets end to end under Robolectric against
 * BackendServer, then checks the show grid, one show page, logout and failure paths. Each test
 * starts from a reset backend and a new MainActivity, and the helpers run the main looper until a
 * fragment, dialog or recorded request appears. A stored sign-in is judged by the row count of
 * TSchool or TEdc and by the AppState id. Every test that stops the backend restarts it in a
 * finally block, so a failed assert cannot leave it down for later tests.
 */
package school.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import app.common.AppState;
import app.common.DatabaseHelper;
import edc.fragment.EdcLoginFragment;
import stub.backend.BackendServer;
import tw.bridanex.AppTestSupport;
import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.ui.home.Tab1Fragment;

/** E1-E2: school and EDC sign-in from the home buttons, their show grids, show pages and logout. */
@RunWith(RobolectricTestRunner.class)
public class SchoolEdcTest {
    private MainActivity main;
    private FragmentManager fm;

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @Before
    public void start() {
        // The backend is reset before the activity is built, so whatever the new MainActivity asks
        // for on start meets the reset backend.
        BackendServer.reset();
        main = AppTestSupport.startMain();
        fm = main.getSupportFragmentManager();
    }

    private View dialogView(Class<?> kind) {
        // Waits until a fragment of the given class is attached and has a view, then moves looper
        // time on by 300 ms; taking the first match means only one such sheet should be open.
        AppTestSupport.waitFor(() -> fm.getFragments().stream().anyMatch(f -> kind.isInstance(f) && f.getView() != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the keyboard opens before one types
        return fm.getFragments().stream().filter(kind::isInstance).findFirst().get().getView();
    }

    private void waitForDialog(String title) {
        // Only the latest alert dialog is checked, so an older dialog with the same title does not
        // satisfy the wait once a newer one has been shown.
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }

    private long rows(String table) {
        // Each call opens a new DatabaseHelper and counts rows, so the count reflects what the app
        // has written by that moment.
        return DatabaseUtils.queryNumEntries(new DatabaseHelper(main).getReadableDatabase(), table);
    }

    private boolean sent(String request) {
        // The whole request line must match, query string included, so
        // "GetShowDetailAPI?id=17&memberid=" only matches a request whose memberid is empty.
        return BackendServer.requests().contains("GET /api/" + request);
    }

    /** Waits for the page under tag to show its grid of shows. */
    private GridView grid(String tag, int shows) {
        // Holds only when the grid has exactly the given number of children; a page showing more
        // or fewer shows makes the test fail at the ten-second limit.
        AppTestSupport.waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null
                && ((GridView) fm.findFragmentByTag(tag).getView().findViewById(R.id.gridView)).getChildCount() == shows);
        return fm.findFragmentByTag(tag).getView().findViewById(R.id.gridView);
    }

    /** Taps the first show, waits for its show page and its request, and goes back. */
    private void openFirstShow(GridView grid, String detailRequest) {
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppTestSupport.waitFor(() -> fm.findFragmentByTag("showDataFragment") != null && sent(detailRequest));
        // Back must remove the show page before the next step, which is why the wait for its tag
        // to be gone follows.
        main.onBackPressed();
        AppTestSupport.waitFor(() -> fm.findFragmentByTag("showDataFragment") == null);
    }

    /**
     * A login that fails tells the user and hides the loading bar; a rejection that comes after the
     * user closed the sheet is dropped, and the next try is answered.
     */
    private void loginFailsOrIsClosedBeforeItsAnswer(View button, Class<?> kind) {
        button.performClick();
        View login = dialogView(kind);
        ((EditText) login.findViewById(R.id.username)).setText("nobody");
        // The first attempt is sent with the backend stopped so that it fails; the finally
        // restarts the backend even when the wait or the assert throws.
        BackendServer.stop();
        try {
            login.findViewById(R.id.login).performClick();
            waitForDialog("登入失敗");
            // After the failure the loading bar must be INVISIBLE exactly; GONE would fail this
            // assert.
            assertEquals(View.INVISIBLE, login.findViewById(R.id.loading).getVisibility());
        } finally {
            BackendServer.start();
        }
        // This attempt reaches the running backend, but the sheet is dismissed at once, so its
        // answer arrives with no sheet open; only the third attempt, on a new sheet, may show the
        // rejection title.
        login.findViewById(R.id.login).performClick();
        ((DialogFragment) fm.getFragments().stream().filter(kind::isInstance).findFirst().get()).dismiss(); // the user closes the sheet before the answer
        // Running the pending transactions finishes the dismissal now, so the next click opens a
        // new sheet rather than finding the old one.
        fm.executePendingTransactions();
        button.performClick();
        View again = dialogView(kind);
        ((EditText) again.findViewById(R.id.username)).setText("nobody");
        again.findViewById(R.id.login).performClick();
        waitForDialog("帳號錯誤！注意大小寫或授權已結束!");
    }

    /** The app goes to the background and back with the backend down: the user is told and the grid empties. */
    private void refetchFails(GridView shows) {
        BackendServer.stop();
        try {
            main.onStop();
            // Calling onStop and then onStart directly makes the open page fetch its shows again
            // while the backend is down.
            main.onStart(); // the page asks for its shows again
            waitForDialog("載入失敗");
            // waitWithClock also moves looper time on, so a delayed post that empties the grid
            // gets to run.
            AppTestSupport.waitWithClock(() -> shows.getChildCount() == 0);
        } finally {
            BackendServer.start();
        }
    }

    @Test
    public void schoolLoginShowsTheSchoolShowsUntilLogout() {
        ((Tab1Fragment) fm.findFragmentByTag("Tab1Fragment")).schoolButton.performClick();
        View login = dialogView(SchoolLoginFragment.class);
        ((EditText) login.findViewById(R.id.username)).setText("nobody");
        login.findViewById(R.id.login).performClick();
        waitForDialog("帳號錯誤！注意大小寫或授權已結束!");
        // A rejected username must leave TSchool empty; only the later successful attempt writes a
        // row.
        assertEquals(0, rows("TSchool"));
        ((EditText) login.findViewById(R.id.username)).setText("school01");
        login.findViewById(R.id.login).performClick();
        GridView shows = grid("SchoolMainFragment", 3);
        assertEquals("範例國小", main.getSupportActionBar().getTitle().toString());
        openFirstShow(shows, "GetShowDetailAPI?id=17&memberid=");
        assertEquals(1, rows("TSchool"));
        // After the item with id menu_share is clicked, the school page must go, AppState.schoolId
        // must be empty and the TSchool row must be deleted.
        shadowOf(main).clickMenuItem(R.id.menu_share); // logout
        AppTestSupport.waitFor(() -> fm.findFragmentByTag("SchoolMainFragment") == null);
        assertEquals("", AppState.schoolId);
        assertEquals(0, rows("TSchool"));
    }

    @Test
    public void edcLoginFromTheKindButtonShowsItsShowsUntilLogout() {
        ((Tab1Fragment) fm.findFragmentByTag("Tab1Fragment")).kindButton.performClick();
        View login = dialogView(EdcLoginFragment.class);
        ((EditText) login.findViewById(R.id.username)).setText("edc01");
        ((EditText) login.findViewById(R.id.pwd)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        waitForDialog("帳號錯誤！注意大小寫或授權已結束!");
        assertEquals(0, rows("TEdc"));
        ((EditText) login.findViewById(R.id.pwd)).setText("edc123");
        login.findViewById(R.id.login).performClick();
        // The EDC page must show two shows, and its detail request carries edcid=edc01 where the
        // school page sent an empty memberid.
        openFirstShow(grid("EdcMainFragment", 2), "GetEdcShowDetailAPI?id=17&edcid=edc01");
        assertEquals(true, sent("GetEdcShow?edcid=edc01"));
        assertEquals(1, rows("TEdc"));
        shadowOf(main).clickMenuItem(R.id.menu_share); // logout
        AppTestSupport.waitFor(() -> fm.findFragmentByTag("EdcMainFragment") == null);
        assertEquals("", AppState.edcId);
        assertEquals(0, rows("TEdc"));
    }

    @Test
    public void schoolLoginOrShowsFailOrAreLeftBeforeTheirAnswer() {
        Tab1Fragment home = (Tab1Fragment) fm.findFragmentByTag("Tab1Fragment");
        loginFailsOrIsClosedBeforeItsAnswer(home.schoolButton, SchoolLoginFragment.class);
        // The helper leaves its last sheet open behind the rejection dialog, so this finds that
        // same sheet and signs in with a valid name.
        View login = dialogView(SchoolLoginFragment.class);
        ((EditText) login.findViewById(R.id.username)).setText("school01");
        login.findViewById(R.id.login).performClick();
        grid("SchoolMainFragment", 3);
        main.onBackPressed();
        AppTestSupport.waitFor(() -> fm.findFragmentByTag("SchoolMainFragment") == null);
        // A one-element array lets the lambdas below store and read the page that is left.
        SchoolMainFragment[] left = new SchoolMainFragment[1];
        BackendServer.clearRequests();
        // Everything in this block runs while this thread holds the monitor of BackendServer's
        // static field api; per the note on this line, the backend's answer comes only after the
        // block ends.
        synchronized (ReflectionHelpers.getStaticField(BackendServer.class, "api")) { // the backend answers late
            home.schoolButton.performClick();
            AppTestSupport.waitFor(() -> fm.findFragmentByTag("SchoolMainFragment") != null && sent("GetSchoolShow?cityid=1&schoolid=101"));
            left[0] = (SchoolMainFragment) fm.findFragmentByTag("SchoolMainFragment");
            main.onBackPressed(); // the user leaves before the answer
            // The page is left before its answer, and the wait needs left[0].l() to return null
            // before the lock is released.
            AppTestSupport.waitWithClock(() -> left[0].l() == null);
        }
        // Once the lock is released the late answer still reaches the page that was left, and its
        // showIds must fill to three.
        AppTestSupport.waitFor(() -> left[0].showIds.size() == 3);
        home.schoolButton.performClick();
        // The school page is opened again and must show its three shows before the background
        // round trip makes it refetch with the backend down.
        refetchFails(grid("SchoolMainFragment", 3));
    }

    @Test
    public void edcLoginOrShowsFailOrAreLeftBeforeTheirAnswer() {
        Tab1Fragment home = (Tab1Fragment) fm.findFragmentByTag("Tab1Fragment");
        loginFailsOrIsClosedBeforeItsAnswer(home.kindButton, EdcLoginFragment.class);
        View login = dialogView(EdcLoginFragment.class);
        ((EditText) login.findViewById(R.id.username)).setText("edc01");
        ((EditText) login.findViewById(R.id.pwd)).setText("edc123");
        login.findViewById(R.id.login).performClick();
        // The EDC sheet repeats the failure paths with a password as well, and its page holds two
        // shows.
        refetchFails(grid("EdcMainFragment", 2));
    }
}
