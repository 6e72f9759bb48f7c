/*
 * Holds a section header row's title text and more button, looked up once when the holder is
 * created.
 */
package app.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bridge.RecyclerView;

import tw.bridanex.R;

public final class TitleViewHolder extends RecyclerView.b0 {
    public final TextView titleView;
    public final Button moreButton;

    public TitleViewHolder(@androidx.annotation.NonNull View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        moreButton = (Button) itemView.findViewById(R.id.btnMore);
    }
}
