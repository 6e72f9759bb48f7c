/*
 * Binds MessageItem rows in a RecyclerView.e_2. j inflates corpmessage_list_item1 into a
 * MessageViewHolder and stores the application object in globalValue. h fills avatar, name,
 * message and time, then attaches a PlainMessageOptionsClickListener. a() returns the list size.
 * That listener reaches back into this adapter for context, globalValue and items, so those public
 * fields are shared with it. A delete depends on j having run before it.
 */
package app.corp.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import bridge.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.Helpers;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

/**
 * Lists messages from the list passed in. That list is kept by reference, so removals made by the
 * options listener also change the caller's list.
 * Unlike MessageAdapter, its rows (corpmessage_list_item1) have no reply link and no reply count.
 */
public class PlainMessageAdapter extends RecyclerView.e_2 {

    /**
     * The empty list from the initializer is replaced in the constructor, so items always refers
     * to whatever list was passed in. A null list makes a() and h() throw NullPointerException.
     */
    public List<MessageItem> items = new ArrayList<>();
    public myGlobalValue globalValue;
    /**
     * Used by j to reach the application object and by the options listener to anchor its
     * PopupMenu.
     */
    public final Context context;

    public PlainMessageAdapter(Context context, List<MessageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.b0
    j(ViewGroup parent, int viewType) {
        View view = Helpers.inflate(parent, R.layout.corpmessage_list_item1, parent, false);

        // The application object must be a myGlobalValue, or this cast throws ClassCastException.
        // The field is filled when a holder is created.
        globalValue = (myGlobalValue)context.getApplicationContext();

        return new MessageViewHolder(view);
    }

    @Override
    public void h(RecyclerView.b0 holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        // position indexes items directly, so items must not change without a notify to the
        // RecyclerView. Otherwise this get can point past the end.
        MessageItem item = items.get(position);

        // A fresh options object is built on every bind, but with the same settings, so all rows
        // get the same placeholder and rounded crop.
        d.c.a.p.a<d.c.a.p.e_2> options = new d.c.a.p.e_2();
        ((d.c.a.p.e_2) Helpers.centerCrop(options.j(R.mipmap.ic_launcher).d(DiskCacheStrategy.NONE).e(R.mipmap.ic_launcher), true))
                .p(new RoundedCorners(100), true);
        d.c.a.b_2.e(viewHolder.itemView).m(item.userImg).a(options).w(viewHolder.avatarImage);

        viewHolder.nameText.setText(item.userName);
        viewHolder.messageText.setText(item.message);
        viewHolder.timeText.setText(item.createTime);

        // A fresh listener on each bind captures this item, so a recycled holder never acts on the
        // message it showed before.
        viewHolder.optionsView.setOnClickListener(new PlainMessageOptionsClickListener(this, item, viewHolder));

    }

    @Override
    public int a() {
        return items.size();
    }

    /**
     * Finds its five views once in the constructor, so each bind only sets values. As an inner
     * class, each holder also keeps a reference to its adapter.
     */
    public class MessageViewHolder extends RecyclerView.b0 {
        public ImageView avatarImage;
        public TextView nameText;
        public TextView messageText;
        public TextView timeText;
        public TextView optionsView;
        public View itemView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.idImage);
            nameText = itemView.findViewById(R.id.idName);
            messageText = itemView.findViewById(R.id.idMsg);
            timeText = itemView.findViewById(R.id.idTime);
            optionsView = itemView.findViewById(R.id.textViewOptions);
            this.itemView = itemView;
        }
    }
}
