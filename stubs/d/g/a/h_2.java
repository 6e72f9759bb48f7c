// Small replacement for the unserved image slider library (autoimageslider): the slider adapter
// (shrunk name d.g.a.h_2) over androidx ViewPager's PagerAdapter. c() = page count,
// onCreateViewHolder(parent) makes a page, m(holder, position) binds it; a = the page holder.
package d.g.a;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class h_2 extends PagerAdapter {

    public abstract int c();

    public abstract a onCreateViewHolder(ViewGroup parent);

    public abstract void m(a holder, int position);

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        a holder = onCreateViewHolder(container);
        container.addView(holder.itemView);
        m(holder, position);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((a) object).itemView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((a) object).itemView == view;
    }

    @Override
    public int getItemPosition(Object object) {
        // pages are made again after a change, so a new list shows at once
        return POSITION_NONE;
    }

    public static abstract class a {
        public final View itemView;

        public a(View itemView) {
            this.itemView = itemView;
        }
    }
}
