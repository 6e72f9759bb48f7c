/*
 * Fills a horizontal row of episode cards from a list of ShowInfo. Each card shows the episode
 * name and id as text, and its image is loaded by an EpisodeImageLoader posted 300 ms after
 * binding. A click reads the id back from the card's id TextView and opens a ShowDetailFragment
 * for it in frame_layout, going through the adapter's Context, which must be a g_2.
 */
package app.subject.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.b.c.g_2;
import c.m.b.c0;

import java.util.ArrayList;

import app.home.ShowInfo;
import app.corp.model.ShowDetailFragment;

import tw.bridanex.R;

public class EpisodeAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports zero, so nothing is ever bound.
     */
    public final ArrayList<ShowInfo> episodes;
    public final Context context;

    @Override
    public int getItemCount() {
        return (episodes != null ? episodes.size() : 0);
    }


    public EpisodeAdapter(Context context, ArrayList<ShowInfo> episodes) {
        this.episodes = episodes;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with a null parent, so the RecyclerView's layout params are not applied to the
        // card's root.
        View view = inflater.inflate(R.layout.list_single_card, null);
        return new EpisodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        EpisodeAdapter.EpisodeViewHolder objectHolder = ((EpisodeAdapter.EpisodeViewHolder) holder);

        ShowInfo episode = episodes.get(position);

        objectHolder.titleView.setText(episode.name);
        objectHolder.idView.setText(episode.id);

        // The no-argument Handler uses the binding thread's Looper, and the image load runs 300 ms
        // later against this same holder.
        Handler delay = new Handler();
        delay.postDelayed(new EpisodeImageLoader(this, episode, objectHolder), 300);
    }

    //建立每個item的viewHolder
    public class EpisodeViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView idView;  //這個用來放從後台回傳過來的節目ID
        public ImageView imageView;

        public EpisodeViewHolder(View itemView) {
            super(itemView);

            idView = itemView.findViewById(R.id.itemID);
            titleView = itemView.findViewById(R.id.tvTitle);
            imageView = itemView.findViewById(R.id.itemImage);

            //這邊打開內容頁
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail page is keyed by whatever text idView shows, so it follows the
                    // episode last bound to this holder.
                    ShowDetailFragment showDetail = ShowDetailFragment.newInstance(idView.getText().toString());
                    // The Context is cast to g_2 here, so a Context of any other type throws
                    // ClassCastException on click.
                    c0 showManager = ((g_2) context).p();
                    c.m.b.a showTransaction = new c.m.b.a(showManager);

                    //隱藏其他fragment
                    showTransaction.q(showManager.J("Tab1Fragment"));
                    // The tag "showDataFragment" is the one MainActivity.onActivityResult passes
                    // to J(...) when forwarding results, so the two must stay equal.
                    showTransaction.h(R.id.frame_layout, showDetail, "showDataFragment", 1);
                    showTransaction.e(null);
                    showTransaction.f = 4097;
                    showTransaction.f();
                }
            });
        }
    }
}
