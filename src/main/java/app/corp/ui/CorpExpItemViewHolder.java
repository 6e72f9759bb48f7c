/*
 * Holds the views of one list row: the root, which the section adapter gives a click listener, and
 * the image, name and description views, each looked up once by id in the inflated layout.
 */
package app.corp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bridge.RecyclerView;

import tw.bridanex.R;

public final class CorpExpItemViewHolder extends RecyclerView.b0 {
    public final View root;
    public final ImageView image;
    public final TextView name;
    public final TextView desc;

    public CorpExpItemViewHolder(View itemView) {
        super(itemView);

        root = itemView;
        image = (ImageView) itemView.findViewById(R.id.idImage);
        name = (TextView) itemView.findViewById(R.id.idName);
        desc = (TextView) itemView.findViewById(R.id.idDesc);

    }
}
