/*
 * RecyclerView adapter that lists ShowItem rows, each with an image, name and description. j
 * inflates show_list_item and wraps it in a ShowViewHolder that looks up its views once. h fills a
 * holder from the item at the given position and sets a click listener that opens that show's
 * details. The items list starts empty and is public, so rows appear only after entries are added
 * to it.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class ShowListAdapter extends RecyclerView.e_2 {

    public class ShowViewHolder extends RecyclerView.b0 {
        public ImageView image;
        public TextView name, description;
        public View itemView;

        public ShowViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.idImage);
            name = itemView.findViewById(R.id.idName);
            description = itemView.findViewById(R.id.idDesc);
            TextView author = itemView.findViewById(R.id.idAuthor);
            this.itemView = itemView;
        }
    }

    public final Context context;
    /**
     * The list is final, so its contents change through list calls and never by replacement; a()
     * reports its size.
     */
    public final List<ShowItem> items = new ArrayList<>();

    @Override
    public void h(final RecyclerView.b0 vh, @SuppressLint("RecyclerView") final int position) {
        ShowViewHolder holder = (ShowViewHolder)vh;
        ShowItem item = items.get(position);

        // The request starts from the row view, and the result is shown in holder.image with 20 as
        // the corner value instead of the 30 used by the section rows.
        d.c.a.g_2<Drawable> request = d.c.a.b_2.e(holder.itemView).m(item.img);
        Helpers.applyRoundedCorners(20, (d.c.a.p.e_2) Helpers.centerCrop(((d.c.a.p.e_2) Helpers.placeholderOptions(R.mipmap.ic_launcher)).f(), true), true,
                request).w(holder.image);

        holder.name.setText(items.get(position).name);
        holder.description.setText(items.get(position).description);

        // Each bind makes a new listener holding this adapter and the bound position; the listener
        // reads items at that position when the row is clicked.
        holder.itemView.setOnClickListener(new ShowItemClickListener(this, position));
    }

    @Override
    public RecyclerView.b0 j(ViewGroup parent, int viewType) {
        View view = Helpers.inflate(parent, R.layout.show_list_item, parent, false);
        return new ShowViewHolder(view);
    }

    @Override
    public int a() {
        return items.size();
    }

    public ShowListAdapter(Context context) {
        myGlobalValue app = (myGlobalValue) context.getApplicationContext();
        this.context = context;
    }
}
