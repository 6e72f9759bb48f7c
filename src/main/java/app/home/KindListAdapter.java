/*
 * RecyclerView adapter that shows category rows from its items list, which callers fill and then
 * notify. Each bound row shows name and subName and gets a click listener tied to that row's item.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.bridanex.R;

public class KindListAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * The list is filled in place, so new entries only appear after a notifyDataSetChanged call.
     */
    public final List<ItemInfo> items = new ArrayList<>();

    public KindListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kind_list_item, parent, false);
        return new KindViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        KindViewHolder itemHolder = (KindViewHolder) holder;
        final ItemInfo item = items.get(position);

        itemHolder.nameView.setText(item.name);
        itemHolder.subNameView.setText(item.subName);
        // Attaching a new listener on every bind stops a recycled row from opening the item it
        // showed before.
        itemHolder.itemView.setOnClickListener(new KindItemClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class KindViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView subNameView;
        public View itemView;

        public KindViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.idName);
            subNameView = itemView.findViewById(R.id.idSubName);
            this.itemView=itemView;
        }
    }
}
