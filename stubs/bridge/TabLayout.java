// Bridge: carries the shrunk nested names of com.google.android.material.tabs.TabLayout
// (d_2 = TabLayout.OnTabSelectedListener, g_2 = TabLayout.Tab). No class can add nested names to the
// real TabLayout, so code reaches these through this class. It is never a view itself.
package bridge;

public final class TabLayout {

    private TabLayout() {
    }

    /**
     * Shrunk name for TabLayout.OnTabSelectedListener: a = onTabReselected, b = onTabSelected,
     * c = onTabUnselected. It is a real listener, so it is added with addOnTabSelectedListener.
     */
    public interface d_2 extends com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
        void a(g_2 tab);

        void b(g_2 tab);

        void c(g_2 tab);

        @Override
        default void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {
            a(new g_2(tab));
        }

        @Override
        default void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
            b(new g_2(tab));
        }

        @Override
        default void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
            c(new g_2(tab));
        }
    }

    /** Shrunk name for TabLayout.Tab, as a listener receives it. */
    public static final class g_2 {
        public final com.google.android.material.tabs.TabLayout.Tab tab;
        /** The tab's position. */
        public final int d;

        public g_2(com.google.android.material.tabs.TabLayout.Tab tab) {
            this.tab = tab;
            this.d = tab.getPosition();
        }
    }
}
