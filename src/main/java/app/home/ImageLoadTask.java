/*
 * Loads one slider image when SliderAdapter's delayed post runs. It stops when the adapter's
 * context or its application context is null. Otherwise it requests item.imageUrl with the
 * launcher icon passed to Helpers.placeholderOptions, center cropping and corners of 20, and shows
 * the result in holder.imageView.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.common.Helpers;

import tw.bridanex.R;

public class ImageLoadTask implements Runnable {
    public final SliderAdapter adapter;
    public final SliderAdapter.SliderViewHolder holder;
    /**
     * The item is captured when the task is posted. If the holder is rebound during the delay,
     * this task still loads the captured item's image into it.
     */
    public final SliderItem item;

    public ImageLoadTask(SliderAdapter adapter, SliderAdapter.SliderViewHolder holder, SliderItem item
    ) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void run() {
        Context context = adapter.context;
        // Skip the load when the context is no longer available.
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        d.c.a.g_2<Drawable> request = d.c.a.b_2.e(holder.itemView).m(item.imageUrl);
        Helpers.applyRoundedCorners(20, (d.c.a.p.e_2) Helpers.centerCrop(((d.c.a.p.e_2) Helpers.placeholderOptions(R.mipmap.ic_launcher)).f(), true),
                true, request).w(holder.imageView);
    }
}
