package app.search;

import bridge.TabLayout;

// Switches the pager to the page of the selected tab
public class SearchTabListener implements TabLayout.d_2 {

    public final SearchFragment fragment;

    public SearchTabListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    /**
     * Needs fragment.viewPager to be set already. SearchFragment assigns it before it registers
     * this listener.
     */
    @Override
    public void b(TabLayout.g_2 tab) {
        // Show the page of the selected tab
        fragment.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void c(TabLayout.g_2 tab) {

    }

}
