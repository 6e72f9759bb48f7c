/*
 * View holder that finds an item's image, title and subtitle views once, at construction, so
 * binding code can reuse them without searching the view again.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tw.bridanex.R;

public final class ItemViewHolder extends bridge.RecyclerView.b0 {

    public final View view;
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;

    public ItemViewHolder(View view) {
        super(view);
        this.view = view;
        this.image = view.findViewById(R.id.imgItem);
        this.title = view.findViewById(R.id.tvItem);
        this.subtitle = view.findViewById(R.id.tvSubItem);
    }
}
