/*
 * Opens the detail page of a tapped show. The position picks the id from the owner's ids list, and
 * ShowDetailFragment.newInstance builds the page from it. A fragment transaction on owner.o() then
 * puts the page in R.id.frame_layout under the tag "showDataFragment".
 */
package app.search;

import android.view.View;
import android.widget.AdapterView;

import c.b.c.g_2;
import c.m.b.a;
import c.m.b.c0;
import c.m.b.m_2;

import app.corp.model.ShowDetailFragment;

import tw.bridanex.R;

// Implementing OnItemClickListener interface
public class ShowItemClickListener implements
        AdapterView.OnItemClickListener {

    public final ShowSearchFragment owner;

    public ShowItemClickListener(ShowSearchFragment owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {

        // Open the detail page of the clicked show

        String showid = owner.ids.get(position);

        m_2 fragment = ShowDetailFragment.newInstance(showid);

        c0 manager = ((g_2) owner.o()).p();
        a ft = new a(manager);
        ft.q(manager.J("SearchFragment"));//將目前Fragment隱藏
        ft.h(R.id.frame_layout, fragment, "showDataFragment", 1);
        // The back-stack name is null here, whereas the author listener passes
        // "authorDataFragment".
        ft.e(null); //add back stack
        ft.f = 4097;
        ft.f();

    }

}
