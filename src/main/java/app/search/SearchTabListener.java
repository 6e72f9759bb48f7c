package app.search;

import com.google.android.material.tabs.TabLayout;

// Switches the pager to the page of the selected tab
public class SearchTabListener implements TabLayout.OnTabSelectedListener {

    public final SearchFragment fragment;

    public SearchTabListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Needs fragment.viewPager to be set already. SearchFragment assigns it before it registers
     * this listener.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Show the page of the selected tab
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

}
