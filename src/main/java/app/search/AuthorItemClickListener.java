/*
 * Opens the author page for a tapped grid cell. The tapped position picks an id from the owner's
 * ids list, and that id goes into a Bundle under "id" for a new AuthorDataFragment. A fragment
 * transaction built on owner.o() then places the page in R.id.frame_layout under the tag
 * "authorDataFragment".
 */
package app.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import c.b.c.g_2;
import c.m.b.a;
import c.m.b.c0;
import c.m.b.m_2;

import app.corp.model.AuthorDataFragment;

import tw.bridanex.R;

// Implementing OnItemClickListener interface
public class AuthorItemClickListener implements
        AdapterView.OnItemClickListener {

    public final AuthorSearchFragment owner;

    public AuthorItemClickListener(AuthorSearchFragment owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {

        // Open the page of the clicked author

        m_2 fragment = new AuthorDataFragment();

        Bundle bundle = new Bundle();

        // position indexes ids directly. This works because AuthorSearchFragment fills ids, names
        // and images in one loop in row order, so grid cell n and ids[n] come from the same row.
        String hostid = owner.ids.get(position);

        bundle.putString("id", hostid);

        fragment.D0(bundle);

        c0 manager = ((g_2) owner.o()).p();
        a ft = new a(manager);
        ft.q(manager.J("SearchFragment"));//將目前Fragment隱藏
        ft.h(R.id.frame_layout, fragment, "authorDataFragment", 1);
        ft.e("authorDataFragment"); //add back stack
        ft.f = 4097;
        ft.f();
    }

}
