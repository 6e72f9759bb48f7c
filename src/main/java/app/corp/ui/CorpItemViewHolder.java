package app.corp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tw.bridanex.R;

public final class CorpItemViewHolder extends RecyclerView.b0 {
    public final TextView titleView;

    public CorpItemViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.tvTitle);
        Button button = (Button) view.findViewById(R.id.btnMore);
    }
}
