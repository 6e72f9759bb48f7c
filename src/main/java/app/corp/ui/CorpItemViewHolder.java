/*
 * Holds a corp list row: the whole row view and its tvTitle text view, both looked up once when
 * the holder is created.
 */
package app.corp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bridge.RecyclerView;

import tw.bridanex.R;

public final class CorpItemViewHolder extends RecyclerView.b0 {
    public final TextView titleView;
    /** The whole header row; the adapters size it to the screen. */
    public final View headerView;

    public CorpItemViewHolder(View view) {
        super(view);
        this.headerView = view;
        // The row layout must contain R.id.tvTitle, or titleView ends up null.
        this.titleView = (TextView) view.findViewById(R.id.tvTitle);
        Button button = (Button) view.findViewById(R.id.btnMore);
    }
}
