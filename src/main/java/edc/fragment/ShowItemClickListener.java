/*
 * Opens a ShowDetailFragment for the tapped grid cell. The bundle passed to D0 carries "id", taken
 * from the main fragment's showIds at the tapped position, and "isSchool" set to "Y". The new
 * fragment goes into R.id.frame_layout under the tag "showDataFragment" in one c.m.b.a transaction
 * built from mainFragment.o().
 */
package edc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import c.b.c.g_2;
import c.m.b.c0;
import c.m.b.m_2;

import app.corp.model.ShowDetailFragment;

import tw.bridanex.R;

public class ShowItemClickListener implements AdapterView.OnItemClickListener {
    public final EdcMainFragment mainFragment;

    public ShowItemClickListener(EdcMainFragment fragment) {
        mainFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes showIds directly, so this relies on the grid holding exactly one
        // cell per stored id.
        String sid = mainFragment.showIds.get(position);
        m_2 fragment = new ShowDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", sid);
        args.putString("isSchool", "Y");

        fragment.D0(args);
        c0 fm = ((g_2) mainFragment.o()).p();

        c.m.b.a ft = new c.m.b.a(fm);
        ft.q(fm.J("EdcMainFragment"));
        ft.h(R.id.frame_layout, fragment, "showDataFragment", 1);
        ft.e(null);
        ft.f = 4097;
        ft.f();
    }
}
