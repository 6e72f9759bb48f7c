/*
 * Backs a RecyclerView list of kinds held as StringPair entries, showing each entry's second value
 * in the row's content text view. Each bind attaches a DragTouchListener given this adapter and
 * the row's holder. The holder shows drag state by turning its row light gray when selected and
 * transparent when cleared. The SwipeMarker passed in is kept as callback.
 */
package app.home;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bridge.RecyclerView;

import app.common.Helpers;
import app.subject.drag.DragMarker;
import app.subject.drag.DragStateListener;
import app.subject.drag.SwipeMarker;

import java.util.ArrayList;
import java.util.List;

import tw.bridanex.R;

public class KindAdapter extends RecyclerView.e_2
        implements DragMarker {

    public final SwipeMarker callback;
    /**
     * Callers fill and reorder this list directly. a() returns its size as the row count, and h
     * indexes it by position.
     */
    public final List<StringPair> items = new ArrayList<>();

    public KindAdapter(SwipeMarker callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.b0 j(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View itemView = Helpers.inflate(parent, R.layout.fragment_kind_item, parent, false);
        return new KindViewHolder(itemView);
    }

    @Override
    public void h(@androidx.annotation.NonNull RecyclerView.b0 holder, int position) {
        KindViewHolder viewHolder = (KindViewHolder) holder;
        StringPair item = items.get(position);
        viewHolder.titleView.setText(item.second);
        // A new listener is set on every bind, replacing the one left from the row's previous
        // position.
        viewHolder.titleView.setOnTouchListener(new DragTouchListener(this,viewHolder));
    }

    @Override
    public int a() {
        return items.size();
    }

    /**
     * The holder is an inner class, so each one keeps a reference to its adapter.
     */
    public class KindViewHolder extends RecyclerView.b0 implements DragStateListener {
        public final TextView titleView;
        public final View itemView;

        public KindViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            final TextView kindIdView = (TextView) itemView.findViewById(R.id.kindid);
            titleView = (TextView) itemView.findViewById(R.id.content);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemCleared() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
