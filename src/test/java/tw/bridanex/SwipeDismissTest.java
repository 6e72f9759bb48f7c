/*
 * Checks that an activity built on SwipeDismissBaseActivity finishes after a swipe to the right
 * and stays open after the same swipe to the left. Page adds nothing and only gives Robolectric a
 * concrete activity of that base to build. swipe sends one gesture of down, a midway move and up
 * at a fixed height of 300.
 */
package tw.bridanex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page on SwipeDismissBaseActivity closes on a quick swipe to the right, and only then. */
@RunWith(RobolectricTestRunner.class)
public class SwipeDismissTest {

    public static class Page extends SwipeDismissBaseActivity {
    }

    @Test
    public void rightSwipeClosesThePage() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        // 400 to 100 is a 300 px move to the left, which must leave the page open.
        swipe(page, 400, 100);
        assertFalse(page.isFinishing());
        // The same 300 px over the same 100 ms, now to the right, must finish the page.
        swipe(page, 100, 400);
        assertTrue(page.isFinishing());
    }

    private static void swipe(Page page, float fromX, float toX) {
        // All three events share the down time t, so they form one gesture, with event times 50 ms
        // apart.
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
    }
}
