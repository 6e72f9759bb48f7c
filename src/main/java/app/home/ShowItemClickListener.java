/*
 * Opens the detail page for a tapped show. It reads the id at the stored position, builds a detail
 * fragment for that id, removes the fragment of the current top back-stack entry, adds the detail
 * fragment into frame_layout, then records the transaction on the back stack and commits it.
 */
package app.home;

import android.view.View;

import app.corp.model.ShowDetailFragment;
import tw.bridanex.R;

public class ShowItemClickListener implements View.OnClickListener {
    public final ShowListAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        String name = this.adapter.items.get(position).name;
        String id = this.adapter.items.get(position).id;

        //創建 fragment
        ShowDetailFragment detailFragment = ShowDetailFragment.newInstance(id);
        // adapter.context must be a c.b.c.g_2 instance, or this cast throws ClassCastException.
        c.m.b.c0 fmManager = ((c.b.c.g_2) adapter.context).p();
        c.m.b.a fmTransaction = new c.m.b.a(fmManager);

        //Remove the fragment of the top back stack entry
        int count = fmManager.K();
        c.m.b.c0.j_2 entry = (c.m.b.c0.j_2) fmManager.d_4.get(count - 1); //current top entry of the back stack
        c.m.b.m_2 topFragment = fmManager.J(entry.b());
        // Removal is queued in the same transaction as the add, so both take effect together when
        // the transaction is committed.
        fmTransaction.q(topFragment);

        fmTransaction.h(R.id.frame_layout, detailFragment,  "showDataFragment", 1);
        fmTransaction.e(null);
        fmTransaction.f = 4097;
        fmTransaction.f();
    }

    public ShowItemClickListener(ShowListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
