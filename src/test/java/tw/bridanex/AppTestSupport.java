/*
 * Gives the Robolectric tests shared steps: start the backend, launch the app through its splash
 * screen, seed a signed-in member, and poll a condition while running the main looper. The waits
 * are real-time loops with a ten-second limit that idle the looper each round, so replies posted
 * to it are handled between checks.
 */
package tw.bridanex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.common.AppState;
import app.common.DatabaseHelper;
import stub.backend.BackendServer;

/** Starts the backend stand-in once and waits for Volley answers on the main looper. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void startBackend() {
        BackendServer.start();
    }

    /** Starts the app as the launcher does: SplashActivity, then the MainActivity it opens. */
    public static MainActivity startMain() {
        // setup runs the splash through create, start and resume; the Intent it starts next is
        // used to build MainActivity, so any extras the splash passes on reach it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Returns only once the home tab fragment exists and has its view, so callers can reach
        // its buttons at once.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Tab1Fragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("Tab1Fragment").getView() != null);
        return main;
    }

    /**
     * Signs a member in as the app's own start restores one: a TMember row with login 'Y', read
     * into AppState.userId the way myGlobalValue.onCreate does (call before startMain()).
     */
    public static void signIn(String userId) {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        // The same id is bound as userid, username and nickname, and login is fixed to 'Y'.
        db.execSQL("INSERT INTO TMember (userid,username,nickname,login) values (?,?,?,'Y')",
                new Object[]{userId, userId, userId});
        // Reading the id back through getLoginUserId, rather than assigning it, checks that the
        // new row is found as the logged-in member.
        AppState.userId = helper.getLoginUserId(db);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time; idle() runs only tasks already due, so conditions that
        // wait on delayed posts need waitWithClock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling before the check lets a condition made true by pending tasks return with no
            // sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                // The sleep gives other threads, such as network replies, time to post their
                // results before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** As waitFor, but also moves the main looper's clock on (100 ms a round) for delayed posts. */
    public static void waitWithClock(BooleanSupplier condition) {
        waitFor(() -> {
            // Each round moves looper time on by 100 ms, so across ten real seconds far more
            // looper time than that can pass.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Lays out a list at phone width and gives the row at that position. */
    public static View row(RecyclerView list, int position) {
        // The width is fixed at 1080 and the height left unspecified, so rows are not cut off by a
        // fixed height; a position with no holder makes itemView throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The idName text of a list row. */
    public static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.idName)).getText().toString();
    }
}
