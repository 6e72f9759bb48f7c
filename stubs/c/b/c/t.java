// Bridge: shrunk name for androidx.appcompat.app.WindowDecorActionBar, the action bar an
// AppCompatActivity with a window action bar has. Field f = its ActionBarContainer, field g = its
// DecorToolbar (g.setTitle, g.t(Drawable) / g.w(int) = setNavigationIcon).
package c.b.c;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.DecorToolbar;
import androidx.appcompat.widget.Toolbar;

public class t extends a {

    /** The container the bar is drawn in (setPrimaryBackground). */
    public final ActionBarContainer f;
    /** The bar's toolbar. */
    public final Decor g;

    t(ActionBar real, Activity activity) {
        super(real);
        f = activity.findViewById(androidx.appcompat.R.id.action_bar_container);
        Toolbar toolbar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        g = new Decor(toolbar.getWrapper());
    }

    /** Shrunk androidx.appcompat.widget.DecorToolbar. */
    public static final class Decor {
        /**
         * Decor passes on only setTitle and the two setNavigationIcon forms, far fewer calls than
         * the real DecorToolbar has.
         */
        private final DecorToolbar real;

        Decor(DecorToolbar real) {
            this.real = real;
        }

        public void setTitle(CharSequence title) {
            real.setTitle(title);
        }

        public void t(Drawable icon) {
            real.setNavigationIcon(icon);
        }

        public void w(int iconRes) {
            real.setNavigationIcon(iconRes);
        }
    }
}
