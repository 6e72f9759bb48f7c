// Bridge: the shrunk names of com.google.android.material.snackbar.Snackbar (j = make,
// k = setAction, l = show, f = its view, p = its callbacks, b_2 = its callback class). The real
// Snackbar can't be subclassed, so this wraps one; callbacks the code puts in p are called when
// the real one is shown or dismissed.
package bridge;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.util.ArrayList;
import java.util.List;

public final class Snackbar {
    public static final int LENGTH_SHORT = com.google.android.material.snackbar.Snackbar.LENGTH_SHORT;

    public final com.google.android.material.snackbar.Snackbar snackbar;
    /** The snackbar's view. */
    public final ViewGroup f;
    /** Callbacks; the code makes the list when it adds the first one. */
    public List<b_2> p;

    private Snackbar(com.google.android.material.snackbar.Snackbar snackbar) {
        this.snackbar = snackbar;
        this.f = (ViewGroup) snackbar.getView();
        // Only this one callback is added to the real snackbar. The b_2 objects in p are never
        // added to it themselves, so removeCallback on the real snackbar cannot reach them, and a
        // null p means none run.
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<com.google.android.material.snackbar.Snackbar>() {
            @Override
            public void onShown(com.google.android.material.snackbar.Snackbar shown) {
                if (p != null) {
                    for (b_2 callback : new ArrayList<>(p)) {
                        callback.onShown(shown);
                    }
                }
            }

            @Override
            public void onDismissed(com.google.android.material.snackbar.Snackbar dismissed, int event) {
                if (p != null) {
                    for (b_2 callback : new ArrayList<>(p)) {
                        callback.onDismissed(dismissed, event);
                    }
                }
            }
        });
    }

    /** make(view, text, duration). */
    public static Snackbar j(View view, CharSequence text, int duration) {
        return new Snackbar(com.google.android.material.snackbar.Snackbar.make(view, text, duration));
    }

    /** setAction(text, listener). */
    public Snackbar k(CharSequence text, View.OnClickListener listener) {
        snackbar.setAction(text, listener);
        return this;
    }

    /** show(). */
    public void l() {
        snackbar.show();
    }

    /** Shrunk name for the snackbar callback: a = onDismissed, b = onShown. */
    public abstract static class b_2
            extends BaseTransientBottomBar.BaseCallback<com.google.android.material.snackbar.Snackbar> {

        public void a(Object transientBottomBar, int event) {
            super.onDismissed((com.google.android.material.snackbar.Snackbar) transientBottomBar, event);
        }

        public void b(Object transientBottomBar) {
            super.onShown((com.google.android.material.snackbar.Snackbar) transientBottomBar);
        }

        @Override
        public void onDismissed(com.google.android.material.snackbar.Snackbar transientBottomBar, int event) {
            a(transientBottomBar, event);
        }

        @Override
        public void onShown(com.google.android.material.snackbar.Snackbar transientBottomBar) {
            b(transientBottomBar);
        }
    }
}
