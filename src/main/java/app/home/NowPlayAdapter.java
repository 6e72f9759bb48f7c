/*
 * Binds a list of Episode objects to rows inflated from vertical_list_item. Each row loads the
 * episode's img into its image through Helpers with ic_launcher and the value 20, and shows the
 * trimmed name and description. On a tap, the row hands its position to a PlaylistSaveListener.
 * databaseHelper starts null and is set by that listener. context must be the MainActivity that
 * the listener casts it to.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bridge.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.Helpers;
import app.common.DatabaseHelper;
import app.corp.model.Episode;
import tw.bridanex.R;

public class NowPlayAdapter extends RecyclerView.e_2 {

    /**
     * The constructor swaps this list for the caller's list without copying it, so later changes
     * made through either reference reach the other.
     */
    public List<Episode> items = new ArrayList<Episode>();
    public DatabaseHelper databaseHelper = null;
    public final Context context;

    @Override
    public int a() {
        // The count is the list size, so an empty list yields no rows.
        return items.size();
    }

    @Override
    public void h(RecyclerView.b0 holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;

        final Episode episode=items.get(position);

        d.c.a.g_2<Drawable> request = d.c.a.b_2.e(itemHolder.view)
                .m(episode.img);
        Helpers.applyRoundedCorners(20, (d.c.a.p.e_2) Helpers.centerCrop(((d.c.a.p.e_2) Helpers.placeholderOptions(R.mipmap.ic_launcher)).f(), true), true,
                request)
                .w(itemHolder.imageView);
        itemHolder.nameText.setText(items.get(position).name.trim());
        // Line breaks are removed after trimming, so a description of "a\nb" shows as "ab".
        itemHolder.descText.setText(items.get(position).description.trim().replace("\n", ""));
        // Each bind creates a new listener that carries the current position, so a recycled row
        // acts on the item it now shows.
        itemHolder.view.setOnClickListener(new PlaylistSaveListener(this, position));
    }

    @Override
    public RecyclerView.b0 j(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vertical_list_item, parent, false);
        return new ItemHolder(view);
    }

    /**
     * Looks up the row's image, name and description views once, when the row is created, so
     * binding does not search for them again.
     */
    public class ItemHolder extends RecyclerView.b0 {
        public View view;
        public ImageView imageView;
        public TextView nameText;
        public TextView descText;
        public RelativeLayout viewForeground;
        public ItemHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.idImage);
            nameText = (TextView) itemView.findViewById(R.id.idName);
            descText = (TextView) itemView.findViewById(R.id.idDesc);
            RelativeLayout viewBackground = (RelativeLayout) itemView.findViewById(R.id.view_background);
            viewForeground = (RelativeLayout) itemView.findViewById(R.id.view_foreground);
            view=itemView;
        }
    }

    public NowPlayAdapter(Context context, List<Episode> items){
        this.context=context;
        this.items=items;
    }
}
