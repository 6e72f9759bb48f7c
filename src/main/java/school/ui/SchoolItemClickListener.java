/*
 * Opens the detail page for a show when an item in the school page's grid is tapped. It looks up
 * the show ID at the tapped position and builds a ShowDetailFragment with that ID and isSchool set
 * to "Y". It then hands the fragment to a transaction on the activity's fragment manager, under
 * the tag "showDataFragment" for frame_layout. The fragment found under the tag
 * "SchoolMainFragment" goes to the same transaction.
 */
package school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import c.b.c.g_2;
import c.m.b.c0;

import app.corp.model.ShowDetailFragment;

import tw.bridanex.R;

public class SchoolItemClickListener implements AdapterView.OnItemClickListener {
    public final SchoolMainFragment mainFragment;

    public SchoolItemClickListener(SchoolMainFragment fragment) {
        mainFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes showIds, which populateShows fills in response order along
        // with the image and name lists given to the grid's adapter.
        final String showId = mainFragment.showIds.get(position);

        ShowDetailFragment fragment = new ShowDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", showId);
        // The flag is passed as the string "Y", not as a boolean.
        args.putString("isSchool", "Y");
        fragment.D0(args);
        // Insert the fragment by replacing any existing fragment
        c0 fragmentManager = ((g_2) mainFragment.o()).p();
        c.m.b.a transaction = new c.m.b.a(fragmentManager);
        transaction.q(fragmentManager.J("SchoolMainFragment"));
        transaction.h(R.id.frame_layout, fragment, "showDataFragment", 1);

        // Add the transaction to the back stack
        transaction.e(null);

        // Commit the transaction
        transaction.f = 4097;
        transaction.f();
    }
}
