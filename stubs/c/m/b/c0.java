// Bridge: shrunk name for androidx.fragment.app.FragmentManager (wraps the real manager).
// J(tag) = findFragmentByTag, K() = getBackStackEntryCount, Z() = popBackStack,
// b(listener) = addOnBackStackChangedListener, d_4 = the back stack (live view of the entries);
// c0.j_2 = FragmentManager.BackStackEntry (b() = getName), c0.m_2 =
// FragmentManager.OnBackStackChangedListener (e() = onBackStackChanged).
package c.m.b;

import java.util.AbstractList;
import java.util.List;

import androidx.fragment.app.FragmentManager;

public class c0 {

    /** The real manager. */
    public final FragmentManager fm;

    /** The back stack, bottom first. */
    public final List<j_2> d_4 = new AbstractList<j_2>() {
        @Override
        public j_2 get(int index) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(index);
            // Each get wraps the real entry in a new object, so two calls never return the same
            // instance; add and set throw, as in AbstractList.
            return entry::getName;
        }

        @Override
        public int size() {
            return fm.getBackStackEntryCount();
        }
    };

    public c0(FragmentManager fm) {
        this.fm = fm;
    }

    public c.m.b.m_2 J(String tag) {
        return (c.m.b.m_2) fm.findFragmentByTag(tag);
    }

    public int K() {
        return fm.getBackStackEntryCount();
    }

    public void Z() {
        fm.popBackStack();
    }

    public void b(m_2 listener) {
        fm.addOnBackStackChangedListener(listener::e);
    }

    public interface j_2 {
        String b();
    }

    public interface m_2 {
        void e();
    }
}
