/*
 * Click handler for a subject row's More button. It builds a SubjectShowListFragment, hands it the
 * subject id and title in a Bundle under "thisID" and "thisTitle", and shows it in frame_layout
 * through the adapter's Context, which must be a g_2.
 */
package app.subject.list;

import android.os.Bundle;
import android.view.View;

import c.b.c.g_2;
import c.m.b.c0;

import app.home.SubjectShowListFragment;

import tw.bridanex.R;

public class SubjectClickListener implements View.OnClickListener {

    public final SubjectAdapter adapter;
    public final String subjectId;
    public final String subjectTitle;

    public SubjectClickListener(SubjectAdapter adapter, String subjectId, String subjectTitle) {
        this.adapter = adapter;
        this.subjectId = subjectId;
        this.subjectTitle = subjectTitle;
    }

    @Override
    public void onClick(View view) {
        SubjectShowListFragment subjectFragment = new SubjectShowListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("thisID", subjectId);
        bundle.putString("thisTitle", subjectTitle);
        subjectFragment.D0(bundle);
        // The cast to g_2 throws ClassCastException if the adapter was given any other kind of
        // Context.
        c0 subjectManager = ((g_2) adapter.context).p();
        c.m.b.a subjectTransaction = new c.m.b.a(subjectManager);

        //隱藏其他fragment
        subjectTransaction.q(subjectManager.J("Tab1Fragment"));
        subjectTransaction.h(R.id.frame_layout, subjectFragment, "SubjectShowListFragment", 1);
        subjectTransaction.e(null);
        subjectTransaction.f = 4097;
        subjectTransaction.f();
    }
}
