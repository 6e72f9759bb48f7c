/*
 * Pager adapter whose pages come from a public list of fragments and whose tab titles come from a
 * parallel list. Both lists start empty, so no pages exist until entries are added.
 */
package app.home;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public final List<c.m.b.m_2> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(c.m.b.c0 manager, int behavior) {
        super(manager.fm, behavior);
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Titles are looked up by the same position as fragments, so titles needs an entry for
        // every fragment.
        return titles.get(i);
    }
}
