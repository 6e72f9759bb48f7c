/*
 * On a grid click, creates a ShowDetailFragment for the productIds entry at the clicked position
 * and passes it, with the frame_layout container and the showDataFragment tag, into a new
 * transaction that also takes the fragment found by the DashboardFragment tag.
 */
package app.mylist;

import android.view.View;
import android.widget.AdapterView;

import c.m.b.c0;

import app.corp.model.ShowDetailFragment;
import tw.bridanex.R;

public class PurchaseItemClickListener implements AdapterView.OnItemClickListener {
  public final PurchaseFragment fragment;
    public PurchaseItemClickListener(PurchaseFragment fragment) {
        this.fragment = fragment;
    }
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id){
    ShowDetailFragment showDetailFragment=new ShowDetailFragment();
    // position must index productIds in the same order the grid was built from.
    showDetailFragment=showDetailFragment.newInstance(fragment.productIds.get(position));
    c0 fragmentManager = ((c.b.c.g_2) fragment.o()).p();
    c.m.b.m_2 old = fragmentManager.J("DashboardFragment");
    c.m.b.a fragmentTransaction = new c.m.b.a(fragmentManager);
    fragmentTransaction.q(old);
    fragmentTransaction.h(R.id.frame_layout, showDetailFragment,"showDataFragment", 1);
    fragmentTransaction.e(null);
    fragmentTransaction.f = 4097;
    fragmentTransaction.f();

  }
}
