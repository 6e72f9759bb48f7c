/*
 * Opens ShowListFragment for a SectionAdapter's section, passing sectionId as thisID and title as
 * thisName, which ShowListFragment reads back in S. The adapter's listener must be a
 * SubKindFragment. The transaction runs on its l() manager, involves the fragment tagged
 * Tab2Fragment, places the list in frame_layout under the tag ShowListFragment and passes that
 * same name to e.
 */
package app.home;

import android.os.Bundle;
import android.view.View;

import tw.bridanex.R;

public final class ShowListClickListener implements View.OnClickListener {
    public final SectionAdapter parent;

    public ShowListClickListener(SectionAdapter parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        c.m.b.m_2 fragment = (SubKindFragment) parent.listener;
        c.m.b.m_2 showListFragment = new ShowListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("thisID", parent.sectionId);
        bundle.putString("thisName", parent.title);
        showListFragment.D0(bundle);
        c.m.b.c0 fragmentManager = fragment.l().p();
        c.m.b.a transaction = new c.m.b.a(fragmentManager);
        transaction.q(fragmentManager.J("Tab2Fragment"));
        transaction.h(R.id.frame_layout, showListFragment, "ShowListFragment", 1);
        transaction.e("ShowListFragment");
        transaction.f = 4097;
        transaction.f();
    }
}
