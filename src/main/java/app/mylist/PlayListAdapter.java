/*
 * Adapter that shows PlayListItem rows in play_list_item views. j inflates a row and wraps it in
 * PlayListViewHolder, h fills it and attaches a PlayListItemClickListener and a
 * PlayListItemOptionsListener, and a reports items.size(). source and listId are not used for
 * display; PlayListItemClickListener reads them and branches on source.
 */
package app.mylist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bridge.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.Helpers;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class PlayListAdapter extends RecyclerView.e_2 {

    public final List<PlayListItem> items = new ArrayList<>();
    public final String source;
    public final String listId;
    public final myGlobalValue app;
    public final Context context;

    public PlayListAdapter(Context context, String source, String listId) {
        this.context = context;
        this.source = source;
        this.listId = listId;
        // app is taken from the application context, so that context's application object must be
        // a myGlobalValue or the cast throws.
        app = (myGlobalValue) context.getApplicationContext();
    }

    @Override
    public RecyclerView.b0 j(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.play_list_item, parent, false);
        return new PlayListViewHolder(itemView);
    }

    @Override
    public void h(RecyclerView.b0 viewHolder, final int position) {
        PlayListViewHolder holder = (PlayListViewHolder) viewHolder;

        final PlayListItem item = items.get(position);

        // cover image
        d.c.a.g_2<Drawable> request = d.c.a.b_2.e(holder.itemView).m(item.image);
        Helpers.applyRoundedCorners(20, (d.c.a.p.e_2) Helpers.centerCrop(((d.c.a.p.e_2) Helpers.placeholderOptions(R.drawable.default_song_art)).f(), true),
                true, request).w(holder.image);

        holder.name.setText(item.name);

        // songs is placed into the text as it stands, e.g. songs "5" gives 收藏了 5 集好聲音.
        holder.desc.setText("收藏了 " + item.songs + " 集好聲音"); //標題

        holder.nickName.setText("擁有者：" + item.nickName); //暱稱

        // some click listeners
        holder.itemView.setOnClickListener( new PlayListItemClickListener(this, position, item) );
        holder.options.setOnClickListener( new PlayListItemOptionsListener( this, item, holder) );
    }

    @Override
    public int a() {
        return items.size();
    }

    public class PlayListViewHolder extends RecyclerView.b0 {
        public ImageView image;
        public TextView name, desc, nickName, options;
        public View itemView;
        public PlayListViewHolder(View itemView) {
            super(itemView);
            image   = itemView.findViewById(R.id.idImage);   //頭像
            name    = itemView.findViewById(R.id.idName);    //名稱
            desc    = itemView.findViewById(R.id.idDesc);    //標題
            nickName    = itemView.findViewById(R.id.idNickName);    //暱稱
            options = itemView.findViewById(R.id.textViewOptions);   //options

            // The holder keeps its own itemView reference, which h uses to set the row click
            // listener.
            this . itemView = itemView;
        }
    }

}
