/*
 * Row adapter for downloaded episodes. items holds the Episode list, a returns its size, j
 * inflates a download_list_item row into a DownloadHolder, and h fills that holder from items at
 * the given position. Each bind attaches a PlayAllClickListener and a DeleteDownloadClickListener;
 * both keep the bind-time position and reach back into this adapter's items, context and db. db is
 * shared scratch: each listener assigns a fresh DatabaseHelper, uses it and closes it within one
 * click.
 */
package app.corp.model;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import bridge.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.DatabaseHelper;
import app.player.PlayListBottomSheetFragment;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class DownloadListAdapter extends RecyclerView.e_2 {

    /**
     * Public and mutable; DeleteDownloadClickListener removes from it directly, so the count from
     * a changes with it.
     */
    public List<Episode> items = new ArrayList<>();
    public final Context context;
    public DatabaseHelper db = null;

    /**
     * The application context must be a myGlobalValue or the cast below throws. The context itself
     * must be a MainActivity, because PlayAllClickListener casts it to one.
     */
    public DownloadListAdapter(Context context) {
        new PlayListBottomSheetFragment();
        this.context = context;
        myGlobalValue globalValue = ((myGlobalValue) context.getApplicationContext());
    }

    @Override
    public RecyclerView.b0 j(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.download_list_item, viewGroup, false);
        return new DownloadListAdapter.DownloadHolder(itemView);
    }

    @Override
    public void h(RecyclerView.b0 viewHolder, int position) {
        DownloadListAdapter.DownloadHolder holder = (DownloadListAdapter.DownloadHolder) viewHolder;
        Episode item = items.get(position);
        // isPlay equal to Y marks the playing episode in the primary colour; null or any other
        // value gives dark grey #212121.
        if(item.isPlay!=null&&item.isPlay.equals("Y")){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else{
            holder.nameView.setTextColor(Color.parseColor("#212121"));
        }
        // Centre-crop, then corners rounded with radius 20, the same options as the purchase list
        // and the author cover.
        d.c.a.p.e_2 options = (d.c.a.p.e_2) ((d.c.a.p.e_2) ((d.c.a.p.e_2) new d.c.a.p.e_2()
                .j(R.mipmap.ic_launcher).f())
                .p(new CenterCrop(), true))
                .p(new RoundedCorners(20), true); //圓角

        d.c.a.b_2.e(holder.coverImage) //使用上下文
                .m(item.img) //加載圖片地址

                .a(options)
                .w(holder.coverImage); //顯示圖片的ImageView

        holder.nameView.setText(item.name);
        // The second line shows buildDate, and the author line is always cleared.
        holder.descView.setText(item.buildDate);
        holder.authorView.setText("");

        // Both listeners get the position as bound now; they do not look it up again at click
        // time.
        holder.itemRoot.setOnClickListener(new PlayAllClickListener(this,position,holder));

        holder.deleteButton.setOnClickListener(new DeleteDownloadClickListener(this,item,position));
    }

    @Override
    public int a() {
        return items.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row; itemRoot is the whole row and takes
     * the play click.
     */
    public class DownloadHolder extends RecyclerView.b0 {
        public ImageView coverImage;
        public TextView nameView;
        public TextView descView;
        public TextView authorView;
        public ImageButton deleteButton;
        public View itemRoot;

        public DownloadHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.idImage);
            nameView = (TextView) itemView.findViewById(R.id.idName);
            descView = (TextView) itemView.findViewById(R.id.idDesc);
            authorView = (TextView) itemView.findViewById(R.id.idAuthor);
            deleteButton = (ImageButton) itemView.findViewById(R.id.btnDelete);
            itemRoot = itemView;
        }
    }
}
