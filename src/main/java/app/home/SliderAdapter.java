/*
 * Supplies pages to an image slider from a list of SliderItem. Each bind posts an ImageLoadTask on
 * a Handler to run 300 ms later and sets a SliderClickListener for that position. That listener
 * reads the same items list and context when tapped. items is public and can be replaced, and
 * getCount reports its current size.
 */
package app.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

import tw.bridanex.R;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderViewHolder> {
    /**
     * ImageLoadTask checks this context before loading. SliderClickListener uses it to start
     * activities and, for shows, casts it to g_2.
     */
    public final Context context;
    public List<SliderItem> items = new ArrayList<>();

    public SliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        View page = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, parent, false);
        return new SliderViewHolder(page);
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, final int position) {
        final SliderViewHolder holder = (SliderViewHolder) viewHolder;
        final SliderItem item = items.get(position);

        // The dialog is dismissed in this same call, right after the load is posted, so it is not
        // open while the image loads.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Loading");
        progressDialog.show();

        // Delay the image load task using a handler
        Handler handler = new Handler();
        handler.postDelayed(new ImageLoadTask(this, holder, item), 300L);

        // dismiss the loading dialog
        progressDialog.dismiss();

        // The position is captured at bind time, but the listener reads items.get(position) on
        // tap. If the list changes in between, a different item opens.
        holder.itemView.setOnClickListener(new SliderClickListener(this, position));
    }

    public class SliderViewHolder extends SliderViewAdapter.ViewHolder {
        public ImageView imageView;
        public View itemView;

        public SliderViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_auto_image_slider);
            ImageView gifImageView = (ImageView) itemView.findViewById(R.id.iv_gif_container);
            this.itemView = itemView;
        }
    }
}
