/*
 * Opens HotEpisodeFragment for the section held by a SectionedListAdapter, passing its header as
 * thisTitle and its sectionId as thisID. The click casts the adapter's listener to Tab1Fragment
 * and that fragment's o() to g_2, so both must hold. The transaction is built on that manager,
 * involves the fragment found under the tag Tab1Fragment, and adds the new fragment to
 * frame_layout tagged hotFragment.
 */
package app.home;

import android.os.Bundle;
import android.view.View;

import explore.hot.HotEpisodeFragment;
import c.b.c.g_2;
import tw.bridanex.R;
import tw.bridanex.ui.home.Tab1Fragment;

public final class HotClickListener implements View.OnClickListener {
    public final SectionedListAdapter adapter;

    public HotClickListener(SectionedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        c.m.b.m_2 fragment = (Tab1Fragment) adapter.listener;
        c.m.b.m_2 hotFragment = new HotEpisodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("thisTitle", adapter.header);
        bundle.putString("thisID", adapter.sectionId);
        hotFragment.D0(bundle);
        c.m.b.c0 fragmentManager = ((g_2) fragment.o()).p();
        c.m.b.a transaction = new c.m.b.a(fragmentManager);
        transaction.q(fragmentManager.J("Tab1Fragment"));
        transaction.h(R.id.frame_layout, hotFragment, "hotFragment", 1);
        transaction.e(null);
        transaction.f = 4097;
        transaction.f();
    }
}
