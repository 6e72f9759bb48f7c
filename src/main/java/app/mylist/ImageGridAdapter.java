/*
 * Backs a grid of image tiles. Each position pairs a URL in imageUrls with the caption at the same
 * index in titles, so titles must hold at least as many entries as imageUrls. getView builds every
 * tile from scratch. It loads the tile's image with the options set up there and sizes the image
 * from the screen width.
 */
package app.mylist;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;

import tw.bridanex.R;

public class ImageGridAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final ArrayList<String> titles;
    public final Context context;
    public final ArrayList<String> imageUrls;

    public ImageGridAdapter(Context context, ArrayList<String> imageUrls, ArrayList<String> titles) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.titles = titles;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The convertView passed in is replaced by a newly inflated tile on every call.
        convertView = inflater.inflate(R.layout.gridview_item, null);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);

        TextView textView = (TextView) convertView.findViewById(R.id.textView);

        d.c.a.p.e_2 options = new d.c.a.p.e_2();
        // The launcher icon is passed to both j and e. Disk caching is set to NONE, and the image
        // is center-cropped and then given corners of radius 60.
        options.j(R.mipmap.ic_launcher)
                .d(DiskCacheStrategy.NONE)
                .e(R.mipmap.ic_launcher)
                .p(new CenterCrop(), true)
                .p(new RoundedCorners(60), true);

        d.c.a.b_2.d(context).m(imageUrls.get(position)).a(options).w(imageView);

        textView.setText(titles.get(position));

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;

        // The tile width is a third of the screen width less 50 pixels. On a 1080-pixel screen,
        // 1080/3 - 50 = 310. Integer division drops any remainder.
        imageView.getLayoutParams().width = (width/3) - 50;
        // The image height is capped at 200 pixels, whatever the width works out to.
        imageView.setMaxHeight(200);

        return convertView;
    }
}
