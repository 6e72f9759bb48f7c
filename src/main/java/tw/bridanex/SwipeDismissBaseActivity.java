/*
 * Lets subclasses close with a left-to-right fling. Every touch event is offered to a
 * GestureDetector in dispatchTouchEvent before the views see it, and the listener calls finish()
 * on a qualifying fling.
 */
package tw.bridanex;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import c.b.c.g_2;

/**
 * Base class for Activities that need swipe to dismiss functionality.
 */
public abstract class SwipeDismissBaseActivity extends g_2 {

    public GestureDetector mDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDetector = new GestureDetector(new SwipeFlingListener());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events the detector consumes never reach child views; mDetector stays null until
        // onCreate runs.
        if (mDetector != null && mDetector.onTouchEvent(ev)) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }


    public class SwipeFlingListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent start, MotionEvent finish,
                float velocityX, float velocityY) {
            // Flings with more than 250 px of vertical travel are ignored.
            if (Math.abs(start.getY() - finish.getY()) > 250.0F) {
                return false;
            }

            // handle left-to-right swipe
            if (finish.getX() - start.getX() > 120.0F
                    && Math.abs(velocityX) > 200.0F) {
                // Example: start at x=100, y=300, end at x=260, y=350, with velocityX 900.
                // Vertical travel 50 is within 250, horizontal 160 exceeds 120 and speed exceeds
                // 200, so the activity finishes. finish() here is the activity's method, not the
                // parameter of that name.
                finish();
                return true;
            }

            // Disable right-to-left swipe

            return false;
        }
    }
}
