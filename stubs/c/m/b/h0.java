// Bridge: shrunk name for androidx.fragment.app.FragmentPagerAdapter.
// c() = getCount(), e(position) = getPageTitle(position) (PagerAdapter's shrunk names).
package c.m.b;

import androidx.fragment.app.FragmentPagerAdapter;

public abstract class h0 extends FragmentPagerAdapter {

    public h0(c0 manager, int behavior) {
        super(manager.fm, behavior);
    }

    public abstract int c();

    public CharSequence e(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return e(position);
    }
}
