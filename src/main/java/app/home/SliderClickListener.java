/*
 * Acts on a tap on a slider page according to the type of the SliderItem at the stored position.
 * "show" opens ShowDetailFragment for its id in frame_layout, "active" opens its link through an
 * ACTION_VIEW intent, and any other type does nothing. A null context or an empty id ends the
 * click early. The show branch casts the context to g_2, so the adapter must be built with such an
 * activity.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.corp.model.ShowDetailFragment;
import c.b.c.g_2;
import tw.bridanex.R;

public class SliderClickListener implements View.OnClickListener {
    public final SliderAdapter adapter;
    public final int position;

    public SliderClickListener(
            SliderAdapter adapter,
            int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        if (adapter.context == null)
            return;

        String id = adapter.items.get(position).id;
        // This check applies to both types, so an "active" item also needs a non-empty id before
        // its link can open.
        if (id.equals("")) return;

        c.m.b.m_2 fragment = null;
        String type = adapter.items.get(position).type;
        if (type.equals("show")) {
            fragment = new ShowDetailFragment().newInstance(id);
            c.m.b.c0 fragmentManager = ((g_2) adapter.context).p();
            c.m.b.a transaction = new c.m.b.a(fragmentManager);
            transaction.q(fragmentManager.J("Tab1Fragment"));
            transaction.c(R.id.frame_layout, fragment);
            transaction.e(null);
            transaction.f = 4097;
            transaction.f();
        } else if (type.equals("active")) {
            Intent intent=new Intent();
            intent.setAction("android.intent.action.VIEW");
            // If no installed app handles the link, startActivity throws
            // ActivityNotFoundException, and nothing here catches it.
            Uri uri = Uri.parse(adapter.items.get(position).link);
            intent.setData(uri);
            adapter.context.startActivity(intent);
        }
    }

}
