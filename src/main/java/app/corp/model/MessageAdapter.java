/*
 * Binds Message rows into inflated message_list_item views: avatar, name, text, time, like count
 * and heart state. Each row gets a FavoriteClickListener and a MessageOptionsClickListener. The
 * list passed in is kept by reference and changed in place by the delete option. appGlobals is
 * filled in when views are created, and both listeners read it from there.
 */
package app.corp.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import bridge.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.AppState;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class MessageAdapter extends RecyclerView.e_2 {
    public final Context context;
    /**
     * The constructor does not set this. It is assigned in j on each holder creation, so it is set
     * before any row or listener exists.
     */
    public myGlobalValue appGlobals;

    public class MessageViewHolder extends RecyclerView.b0
    {
        public ImageView cover;
        public TextView title;
        public TextView message;
        public TextView time;
        public TextView optionsButton;
        public ImageButton favoriteButton;
        public TextView favoriteCount;
        public View root;

        public MessageViewHolder(View itemView)
        {
            super(itemView);
            cover = itemView.findViewById(R.id.idImage);
            title =  itemView.findViewById(R.id.idName);
            message=itemView.findViewById(R.id.idMsg);
            time=itemView.findViewById(R.id.idTime);
            optionsButton=itemView.findViewById(R.id.textViewOptions);
            favoriteButton=itemView.findViewById(R.id.btnFavorite);
            favoriteCount=itemView.findViewById(R.id.idNum);
            root = itemView;

        }
    }

    /**
     * The constructor replaces this initial list with its argument, so the field holds the
     * caller's list object.
     */
    public List<Message> messages = new ArrayList<Message>();

    public MessageAdapter(Context context, List<Message> messages) {
        this.context=context;
        this.messages=messages;
    }
    @Override
    public RecyclerView.b0 j(ViewGroup parent, int viewType)
    {

        View itemView= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_list_item, parent, false);

        appGlobals= (myGlobalValue) context.getApplicationContext();

        MessageViewHolder vh=new MessageViewHolder(itemView);

        return vh;
    }
    @Override
    public void h(RecyclerView.b0 viewHolder, int position){
        MessageViewHolder holder = (MessageViewHolder) viewHolder;
        Message message=messages.get(position);

        d.c.a.p.a<d.c.a.p.e_2> options=new d.c.a.p.e_2();
        // Avatars use CenterCrop with RoundedCorners(100) and DiskCacheStrategy.NONE, with
        // ic_launcher given twice.
        options.j(R.mipmap.ic_launcher).d(DiskCacheStrategy.NONE).e(R.mipmap.ic_launcher)
                .p(new CenterCrop(),true)
                .p(new RoundedCorners(100),true);

        d.c.a.b_2.e(holder.root)
                .m(message.img)
                .a(options)
                .w(holder.cover);

        holder.title.setText(message.name);
        holder.message.setText(message.msg);
        holder.time.setText(message.msgTime);
        // likeNum must be an integer string, because FavoriteClickListener parses this text to
        // change the count.
        holder.favoriteCount.setText(message.likeNum);

        // The heart is filled only when a user id is set and likeFlag is "Y"; every other case
        // shows the outline.
        if(!AppState.userId.equals("") && message.likeFlag.equals("Y"))
            holder.favoriteButton.setImageResource(R.drawable.ic_favorite_red_24dp);
        else
            holder.favoriteButton.setImageResource(R.drawable.ic_favorite_border_red_24dp);
        // New listeners are attached on every bind, so they refer to this holder's current
        // message.
        holder.favoriteButton.setOnClickListener(new FavoriteClickListener(this,holder,message));

        holder.optionsButton.setOnClickListener(new MessageOptionsClickListener(this,message,holder));

    }

    @Override
    public int a()
    {
        // Counts the live list, so rows removed by the delete option drop out of this count.
        return messages.size();
    }

}
