/*
 * Fills a grid from a JSONArray of gifts. Each cell shows the gift image, title and a cost label,
 * and a tap forwards the position and the cell to itemClickListener. The count follows
 * items.length() on the array passed to the constructor.
 */
package app.gift.gps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.json.JSONArray;
import org.json.JSONException;

import tw.bridanex.R;

public class GiftGridAdapter extends BaseAdapter {
    public final Context context;
    public final JSONArray items;
    /**
     * Must hold a GpsGiftOpenListener before any cell is tapped, because the click handler casts
     * it to that type.
     */
    public GiftItemClickListener itemClickListener;
    public final LayoutInflater inflater;

    @Override
    public int getCount() {
        return items.length();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call; convertView is not used.
        final View itemView = inflater.inflate(R.layout.gpsgiftgridview_item, null);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        TextView titleView = (TextView) itemView.findViewById(R.id.txtTitle);
        TextView pointView = (TextView) itemView.findViewById(R.id.txtPoint);
        // Same Glide options as the detail screen: launcher icon, no disk cache, CenterCrop then
        // RoundedCorners(60).
        d.c.a.p.a<d.c.a.p.e_2> options = new d.c.a.p.e_2();

        ((d.c.a.p.e_2) options
                .j(R.mipmap.ic_launcher)
                .d(DiskCacheStrategy.NONE)
                .e(R.mipmap.ic_launcher)
                .p(new CenterCrop(), true))
                .p(new RoundedCorners(60), true);

        // Label rule: points "150" gives "兌換 150", while "0" or a negative value leaves the label
        // empty. A JSON failure leaves both strings empty.
        String title, pointStr;
        title = pointStr = "";
        try {
            d.c.a.b_2.d(context).m(items.getJSONObject(position).getString("Img")).a(options).w(imageView);
            title = items.getJSONObject(position).getString("Title");
            if (Integer.parseInt(items.getJSONObject(position).getString("points")) > 0)
                pointStr = "兌換 " + items.getJSONObject(position).getString("points");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int screen_width = context.getResources().getDisplayMetrics().widthPixels;
        // Half the screen minus 50 px, e.g. 1080 px gives 490 px; the height is capped at 200.
        imageView.getLayoutParams().width = (screen_width / 2) - 50;
        imageView.setMaxHeight(200);

        titleView.setText(title);
        pointView.setText(pointStr);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.equals(itemView)) {
                    try {
                        ((GpsGiftOpenListener) itemClickListener).onItemClick(position, v);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return itemView;
    }

    public GiftGridAdapter(Context context_, JSONArray data) {
        super();
        context = context_;
        items = data;
        inflater = LayoutInflater.from(context_);
    }

    /**
     * May throw JSONException; the cell's click handler catches it and prints it.
     */
    public interface GiftItemClickListener {
        void onItemClick(int position, View clickedView) throws JSONException;
    }


}
