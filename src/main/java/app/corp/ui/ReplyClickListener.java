/*
 * Opens a CorpMessageFragment for one message. On click it casts host.context to c.b.c.g_2, gets a
 * c.m.b.c0 from p(), puts the item's id and classId into the fragment's bundle, and passes the c0
 * and the fragment's D to S0. host.context must be a c.b.c.g_2, or the cast throws
 * ClassCastException.
 */
package app.corp.ui;

import android.os.Bundle;
import android.view.View;

/**
 * Opens the message for one MessageItem, passing messageId as "mID" and classId as "mClassID".
 * Both are read at click time, not when the listener is built.
 */
public class ReplyClickListener implements View.OnClickListener {
    public final MessageAdapter host;
    public final MessageItem item;

    public ReplyClickListener(MessageAdapter host, MessageItem item) {
        this.host=host; this.item=item;
    }
    @Override
    public void onClick(View v) {
        c.m.b.c0 transaction = ((c.b.c.g_2) host.context)
                .p();

        String id = item.id;
        String classId = item.classId;

        CorpMessageFragment fragment = new CorpMessageFragment();

        Bundle bundle = new Bundle();
        bundle.putString("mID", id);
        bundle.putString("mClassID", classId);

        fragment.D0(bundle);
        fragment.S0(transaction, fragment.D);
    }
}
