/*
 * Opens CorpMessageFragment for a tapped message, passing the message's id and class id as
 * arguments.
 */
package app.corp.ui;

import android.os.Bundle;
import android.view.View;

public class OpenMessageListener implements View.OnClickListener {
    public final MessageAdapter adapter;
    public final MessageItem item;

    public OpenMessageListener(MessageAdapter adapter, MessageItem item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // adapter.context must be a c.b.c.g_2, or this cast throws ClassCastException.
        c.m.b.c0 fm = ((c.b.c.g_2)adapter.context).p();
        CorpMessageFragment newFragment = new CorpMessageFragment();
        String mID = this.item.id;
        String mClassID = this.item.classId;
        Bundle args = new Bundle();
        args.putString("mID", mID);
        args.putString("mClassID", mClassID);
        newFragment.D0(args);
        newFragment.S0(fm,newFragment.D);
    }
}
