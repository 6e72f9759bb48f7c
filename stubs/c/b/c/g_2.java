// Bridge: shrunk name for androidx.appcompat.app.AppCompatActivity.
// u() = getSupportActionBar() (wrapped, see c.b.c.a / c.b.c.t), p() = getSupportFragmentManager()
// (wrapped, see c.m.b.c0), j.b() = the back-press dispatcher's onBackPressed().
package c.b.c;

import androidx.appcompat.app.AppCompatActivity;

public class g_2 extends AppCompatActivity {

    /** ComponentActivity's back-press dispatcher, under its shrunk field name. */
    public final BackDispatcher j = new BackDispatcher();

    private t actionBar;
    private c.m.b.c0 fragmentManager;

    /** getSupportActionBar(), as the window-decor action bar the code casts to t. */
    public a u() {
        androidx.appcompat.app.ActionBar real = getSupportActionBar();
        if (real == null) {
            return null;
        }
        // The real getter returns the bar itself; this returns a wrapper, which stays the same
        // object until the activity's real bar changes.
        if (actionBar == null || actionBar.real != real) {
            actionBar = new t(real, this);
        }
        return actionBar;
    }

    /** getSupportFragmentManager(). */
    public c.m.b.c0 p() {
        if (fragmentManager == null) {
            fragmentManager = new c.m.b.c0(getSupportFragmentManager());
        }
        return fragmentManager;
    }

    /** Shrunk OnBackPressedDispatcher: b() = onBackPressed(). */
    public final class BackDispatcher {
        public void b() {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
