/*
 * Binds a list of MessageItem rows to a RecyclerView. j inflates a row and wraps it in
 * MessageViewHolder, h fills the avatar, name, text, time and count for one position, and a
 * reports the list size. The constructor keeps the caller's list by reference, and
 * MessageOptionsClickListener removes deleted items from that same list through the public field.
 * Each bind attaches new reply, open and options listeners for that row's item, which replace the
 * listeners left from an earlier item on a recycled holder.
 */
package app.corp.ui;

import android.content.Context;
import android.view.LayoutInflater;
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

public  class MessageAdapter extends RecyclerView.e_2 {
    public final Context context;
    public List<MessageItem> messages = new ArrayList<>();
    /**
     * Set only in j from the context's application context, so it is null until the first row has
     * been created; the delete in MessageOptionsClickListener uses it.
     */
    public myGlobalValue app;

    public MessageAdapter(Context context, List<MessageItem> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public RecyclerView.b0 j(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.corpmessage_list_item, parent, false);

        app = (myGlobalValue)context.getApplicationContext();

        return new MessageViewHolder(view);
    }

    @Override
    public void h(RecyclerView.b0 holder, int position) {
        MessageViewHolder mHolder = (MessageViewHolder) holder;
        MessageItem newsItem = messages.get(position);

        /*讓圓形圖沒有加載完成的預設圖片*/
        d.c.a.p.a<d.c.a.p.e_2> requestOptions = new d.c.a.p.e_2();
        ((d.c.a.p.e_2) Helpers.centerCrop(requestOptions.j(R.mipmap.ic_launcher).d(DiskCacheStrategy.NONE).e(R.mipmap.ic_launcher), true))
                .p(new RoundedCorners(100), true);
        // The load is tied to the row's root view and its result goes into the row's image.
        d.c.a.b_2.e(mHolder.rootView).m(newsItem.userImg).a(requestOptions).w( mHolder.image);

        mHolder.nameView.setText(newsItem.userName);
        mHolder.messageView.setText(newsItem.message);
        mHolder.timeView.setText(newsItem.createTime);
        //numView
        mHolder.numView.setText(newsItem.num);


        //Listener
        //讚
        mHolder.replyButton.setOnClickListener(new ReplyClickListener(this,newsItem));

        //整個列的click
        mHolder.rootView.setOnClickListener(new OpenMessageListener(this,newsItem));

        //options
        mHolder.optionsButton.setOnClickListener(new MessageOptionsClickListener(this, newsItem,mHolder));

    }

    @Override
    public int a() {
        return messages.size();
    }

    /**
     * Looks up each child view once when a row is inflated so binding does not search the tree
     * again; rootView is the whole row and takes the open-message click.
     */
    public class MessageViewHolder extends RecyclerView.b0 {
        public ImageView image;
        public TextView nameView;
        public TextView messageView;
        public TextView timeView;
        public TextView optionsButton;
        public TextView replyButton;
        public TextView numView;
        public View rootView;

        public MessageViewHolder(View view) {
            super(view);

            image = (ImageView)view.findViewById(R.id.idImage);
            nameView = (TextView)view.findViewById(R.id.idName);
            messageView = (TextView)view.findViewById(R.id.idMsg);
            timeView = (TextView)view.findViewById(R.id.idTime);
            optionsButton = (TextView)view.findViewById(R.id.textViewOptions);

            //讚
            replyButton = (TextView)view.findViewById(R.id.txtReply);

            //nums
            numView = (TextView)view.findViewById(R.id.idNum);

            rootView = view;
        }
    }
}
