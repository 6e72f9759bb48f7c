/*
 * Holds one preview row's views, so the code that binds a row can write image, name and
 * description straight into these public fields.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bridge.RecyclerView;

import tw.bridanex.R;

/**
 * Looks up the views once when the holder is created, so binding never searches again; the layout
 * must contain idImage, idName and idDesc.
 */
public final class PreviewViewHolder extends RecyclerView.b0 {
    /**
     * Kept in its own field as well as passed to super, so callers reach the row root through this
     * class.
     */
    public final View itemView;
    public final TextView description;
    public final ImageView image;
    public final TextView name;

    public PreviewViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        image = itemView.findViewById(R.id.idImage);
        name = itemView.findViewById(R.id.idName);
        description = itemView.findViewById(R.id.idDesc);
    }
}
