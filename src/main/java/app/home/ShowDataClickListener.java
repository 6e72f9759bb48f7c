/*
 * Opens the detail page of one show when a row bound by SectionAdapter is tapped. The adapter's
 * listener must be a SubKindFragment. The click builds a ShowDetailFragment for the stored id
 * through newInstance and commits it to frame_layout, tagged showDataFragment, on the fragment's
 * l() manager. That transaction also involves the fragment tagged Tab2Fragment.
 */
package app.home;

import android.view.View;

import app.corp.model.ShowDetailFragment;
import tw.bridanex.R;

public final class ShowDataClickListener implements View.OnClickListener {
        public final SectionAdapter parent;
        public final String id;
        public final ItemViewHolder holder;

        public ShowDataClickListener(SectionAdapter parent, String id, ItemViewHolder holder) {
        this.parent = parent;
        this.id = id;
        this.holder = holder;
        }

        @Override
        public final void onClick(View v) {
            holder.h();
            c.m.b.m_2 fragment = (SubKindFragment) parent.listener;
            ShowDetailFragment showFragment = new ShowDetailFragment().newInstance(id);
            c.m.b.c0 fragmentManager = fragment.l().p();
            c.m.b.a transaction = new c.m.b.a(fragmentManager);
            transaction.q(fragmentManager.J("Tab2Fragment"));
            transaction.h(R.id.frame_layout, showFragment, "showDataFragment", 1);
            transaction.e(null);
            transaction.f = 4097;
            transaction.f();
        }
}
