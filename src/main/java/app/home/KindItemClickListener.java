/*
 * Click handler for one category row. It puts the item's id and name into a bundle under thisID
 * and thisTitle. It then swaps in a new fragment through the host's fragment manager, choosing the
 * destination by item.count. Both branches build the same transaction against the fragment tagged
 * KindListFragment and differ only in fragment class and tag.
 */
package app.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import tw.bridanex.MainActivity;
import tw.bridanex.R;

public class KindItemClickListener implements View.OnClickListener {

    public final KindListAdapter adapter;
    public final ItemInfo item;

    public KindItemClickListener(KindListAdapter adapter, ItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Log.i("分類表","onClick: "+item.count);
        c.m.b.m_2 newFragment;
        // Only a count of exactly 1 opens KindShowListFragment; 0, negative counts and counts
        // above 1 open SubKindFragment.
        if (item.count==1) {
            newFragment = new KindShowListFragment();

            Bundle bundle = new Bundle();
            bundle.putString("thisID", item.id );
            bundle.putString("thisTitle", item.name );
            newFragment.D0(bundle);

            // The adapter's context must be a MainActivity, or this cast throws.
            c.m.b.c0 mFragmentManager = ((MainActivity) adapter.context).p();
            c.m.b.a mFragmentTransaction = new c.m.b.a(mFragmentManager);
            mFragmentTransaction.q(mFragmentManager.J("KindListFragment"));
            mFragmentTransaction.h(R.id.frame_layout, newFragment, "ShowListDataFragment", 1);
            mFragmentTransaction.e(null);
            mFragmentTransaction.f = 4097;
            mFragmentTransaction.f();
        } else {
            newFragment = new SubKindFragment();

            Bundle bundle = new Bundle();
            bundle.putString("thisID", item.id );
            bundle.putString("thisTitle", item.name );
            newFragment.D0(bundle);

            c.m.b.c0 mFragmentManager = ((MainActivity) adapter.context).p();
            c.m.b.a mFragmentTransaction = new c.m.b.a(mFragmentManager);
            mFragmentTransaction.q(mFragmentManager.J("KindListFragment"));
            mFragmentTransaction.h(R.id.frame_layout, newFragment, "Tab2Fragment", 1);
            mFragmentTransaction.e(null);
            mFragmentTransaction.f = 4097;
            mFragmentTransaction.f();
        }

    }


}
