package app.home;

import android.view.View;
import android.widget.AdapterView;

import app.corp.model.ShowDetailFragment;
import tw.bridanex.R;

public class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final KindShowListFragment.ShowListCallback owner;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //創建 fragment
        // i is a grid position. It indexes ids, which is filled in the same loop and order as the
        // images and names the grid shows.
        ShowDetailFragment detailFragment = ShowDetailFragment.newInstance(owner.fragment.ids.get(i));
        // The fragment must be attached, or o() has nothing to cast to reach the manager.
        c.m.b.c0 fmManager = ((c.b.c.g_2) owner.fragment.o()).p();
        c.m.b.a fmTransaction = new c.m.b.a(fmManager);
        fmTransaction.i(R.id.frame_layout, detailFragment,  "showData");
        // Added to the back stack, so Back returns to this grid.
        fmTransaction.e(null);
        fmTransaction.f();
    }

    public GridItemClickListener(KindShowListFragment.ShowListCallback owner) {
        this.owner = owner;
    }
}
