/*
 * Pairs a host fragment with the callback that WebViewFragment holds while a points exchange page
 * is open.
 */
package app.main.feature.gift;

import app.auth.WebViewFragment;

/**
 * The points screen a gift's web exchange page was opened from. When that page closes,
 * WebViewFragment gives hostFragment back its "集點兌換" toolbar and its menu.
 */
public class GiftPointsFragment {
    public final c.m.b.m_2 hostFragment;

    public GiftPointsFragment(c.m.b.m_2 hostFragment) {
        this.hostFragment = hostFragment;
    }

    /**
     * WebViewFragment's listener while a points exchange page is open.
     */
    public static class GiftCallback implements WebViewFragment.WebViewCallback {
        /**
         * Links the callback to its screen, so the host fragment is reached as owner.hostFragment.
         */
        public final GiftPointsFragment owner;

        public GiftCallback(GiftPointsFragment owner) {
            this.owner = owner;
        }
    }
}
