/*
 * Grid item click handler that opens the detail screen for the tapped show. It looks up the show
 * ID at the clicked position in the fragment's ids list. It then swaps in a ShowDetailFragment
 * built from that ID, tagged showDataFragment.
 */
package app.home;

import android.view.View;
import android.widget.AdapterView;

import app.corp.model.ShowDetailFragment;
import tw.bridanex.R;

public class SubjectItemClickListener implements AdapterView.OnItemClickListener {

    public final SubjectShowListFragment.SubjectShowsResponseListener listener;

    public SubjectItemClickListener(SubjectShowListFragment.SubjectShowsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions line up with ids because the response listener fills ids, names and images in
        // the same order.
        ShowDetailFragment newFragment = ShowDetailFragment.newInstance(this.listener.fragment.ids.get(position));

        c.m.b.c0 mFragmentManager = ((c.b.c.g_2) (this.listener.fragment.o())).p();
        c.m.b.a mFragmentTransaction = new c.m.b.a(mFragmentManager);
        mFragmentTransaction.q(mFragmentManager.J("SubjectShowListFragment"));
        mFragmentTransaction.h(R.id.frame_layout, newFragment, "showDataFragment", 1);
        mFragmentTransaction.e(null);
        mFragmentTransaction.f = 4097;
        mFragmentTransaction.f();
    }
}
