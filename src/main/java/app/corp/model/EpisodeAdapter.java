/*
 * Binds Episode rows from the public episodes list into inflated episode_list_item views, showing
 * cover, title, date and a length or vote-count line, and attaches an EpisodeClickListener to each
 * row. From the third row on, rows of an unpurchased sale-status-3 show get a suffix, using the
 * same cut-off EpisodeClickListener uses when queueing. The row count comes from the count field,
 * not from the list size, and Notifier lets outside loaders redraw after they change episodes.
 */
package app.corp.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import bridge.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.player.PlayListBottomSheetFragment;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class EpisodeAdapter extends RecyclerView.e_2 {
    public final Context context;
    public final myGlobalValue appGlobals;
    /**
     * Returned unchanged by a(). It starts at 0 and is not tied to episodes.size(), so code that
     * fills episodes must also set it.
     */
    public int count;

    public EpisodeAdapter(Context context) {
        new PlayListBottomSheetFragment();
        this.context = context;
        this.count=0;
        appGlobals = (myGlobalValue) context.getApplicationContext();
    }

    public List<Episode> episodes = new ArrayList<>();

    public class EpisodeViewHolder extends RecyclerView.b0
    {
        public ImageView cover;
        public TextView title;
        public TextView description;
        /**
         * Shows the episode length, or the vote count for the contest show.
         */
        public TextView author;
        public View root;

        public EpisodeViewHolder(View itemView)
        {
            super(itemView);

            cover = itemView.findViewById(R.id.idImage);
            title =  itemView.findViewById(R.id.idName);
            description = itemView.findViewById(R.id.idDesc);
            author=itemView.findViewById(R.id.idAuthor);
            root = itemView;

        }
    }

    @Override
    public RecyclerView.b0 j(ViewGroup parent, int viewType)
    {
        View itemView= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.episode_list_item, parent, false);

        EpisodeViewHolder vh=new EpisodeViewHolder(itemView);

        return vh;
    }
    @Override
    public void h(RecyclerView.b0 viewHolder, @SuppressLint("RecyclerView") int position) {
        EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;

        Episode episode= episodes.get(position);

        // isPlay may be null. Only "Y" colors the title.
        if(episode.isPlay!=null && episode.isPlay.equals("Y"))
            holder.title.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        d.c.a.g_2<Drawable> builder=d.c.a.b_2
                .e(holder.cover)
                .m(episode.img);

        d.c.a.p.e_2 options=new d.c.a.p.e_2()
                .j(R.mipmap.ic_launcher)
                .f()
                .p(new CenterCrop(),true)
                .p(new RoundedCorners(20),true);

        builder.a(options).w(holder.cover);

        holder.title.setText(episode.name);

        // Positions 0 and 1 stay open. From position 2 on, a saleStatus of "3" with viewMode "0"
        // marks the row as locked.
        if(position>1 && AppState.saleStatus.equals("3") && AppState.viewMode.equals("0")) {
            String title=episode.name+"\uD83D\uDD12";
            holder.title.setText(title);
        }

        holder.description.setText(episode.buildDate);

        // duration is whole seconds held as text, and multiplying by 1000 gives the value passed
        // to formatDuration: "95" becomes 95000. A non-numeric or null duration makes
        // Long.parseLong throw.
        long seconds=Long.parseLong(episode.duration)*1000L;
        holder.author.setText("長度："+ AppState.formatDuration(seconds));

        // For the one show whose name equals this literal, the length line is replaced by the
        // views count.
        if(episode.showName.equals("第四屆播客大賽APP投票"))
            holder.author.setText("得票數："+ episode.views);

        // The listener captures this bind's position and holder, so a click acts on the row as it
        // was bound.
        holder.root.setOnClickListener(new EpisodeClickListener(this,position,holder));
    }
    @Override
    public int a()
    {
        return count;
    }
    /**
     * EpisodeClickListener replaces this with a new DatabaseHelper on every click.
     */
    public DatabaseHelper database=null;

    /** Lets a loader that appends rows to episodes tell the list to redraw. */
    public final Notifier notifier = new Notifier();

    public class Notifier {
        public void notifyChanged() {
            notifyDataSetChanged();
        }
    }

}
