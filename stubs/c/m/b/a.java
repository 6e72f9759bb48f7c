// Bridge: shrunk name for androidx.fragment.app.BackStackRecord, the FragmentTransaction of a
// FragmentManager (wraps a real transaction from beginTransaction()).
// c(id, f) = add, h(id, f, tag, op) = add (op 1) / replace (op 2), i(id, f, tag) = replace,
// q(f) = hide (the code's own comments: "hide the current fragment"; where the looked-up page is
// not there, the pages shown in the container that the transaction fills next are hidden),
// e(name) = addToBackStack,
// f() = commit, field f = the transition (setTransition).
package c.m.b;

import androidx.fragment.app.FragmentTransaction;

public class a {

    private final FragmentTransaction real;

    private final c0 manager;

    /** Set by q(null): hide what the next container filled shows now. */
    private boolean hideShown;

    /** Transition, e.g. FragmentTransaction.TRANSIT_FRAGMENT_OPEN (4097); applied on commit. */
    public int f;

    public a(c0 manager) {
        this.manager = manager;
        real = manager.fm.beginTransaction();
    }

    private void hideShownIn(int containerId) {
        for (androidx.fragment.app.Fragment shown : manager.fm.getFragments()) {
            if (hideShown && shown.getId() == containerId && !shown.isHidden()) {
                real.hide(shown);
            }
        }
        hideShown = false;
    }

    public a c(int containerId, m_2 fragment) {
        hideShownIn(containerId);
        real.add(containerId, fragment);
        return this;
    }

    public a h(int containerId, m_2 fragment, String tag, int op) {
        hideShownIn(containerId);
        if (op == 1) {
            real.add(containerId, fragment, tag);
        } else if (op == 2) {
            real.replace(containerId, fragment, tag);
        } else {
            throw new IllegalArgumentException("Unknown op " + op);
        }
        return this;
    }

    /**
     * Unlike c and h, this does not use or clear a hide that q(null) asked for.
     */
    public a i(int containerId, m_2 fragment, String tag) {
        real.replace(containerId, fragment, tag);
        return this;
    }

    public a q(m_2 fragment) {
        // A null fragment hides nothing now: the flag makes the next c or h hide every visible
        // fragment already in that container, then clears itself.
        if (fragment == null) {
            hideShown = true;
            return this;
        }
        real.hide(fragment);
        return this;
    }

    public a e(String name) {
        real.addToBackStack(name);
        return this;
    }

    public int f() {
        real.setTransition(f);
        return real.commit();
    }
}
