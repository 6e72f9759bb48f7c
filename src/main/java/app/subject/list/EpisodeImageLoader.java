/*
 * Runnable that loads one episode's image URL into a card's ImageView with Glide, posted with a
 * delay from EpisodeAdapter.onBindViewHolder. It holds the adapter, episode and holder captured at
 * bind time, and does nothing when the adapter's Context is null.
 */
package app.subject.list;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.home.ShowInfo;

import tw.bridanex.R;

public class EpisodeImageLoader implements Runnable {
    public final EpisodeAdapter adapter;
    public final ShowInfo episode;
    public final EpisodeAdapter.EpisodeViewHolder holder;

    public EpisodeImageLoader(EpisodeAdapter adapter, ShowInfo episode, EpisodeAdapter.EpisodeViewHolder holder) {
        this.adapter = adapter;
        this.episode = episode;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (adapter.context != null) {
            RequestBuilder<Drawable> imageAgent = Glide.with(adapter.context).load(episode.img);
            // The launcher icon shows until the image arrives; memory caching is skipped while all
            // disk caching is kept.
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_launcher);
            options = options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .skipMemoryCache(true);

            // Rounded corners of radius 20 are added to the same options after centerCrop.
            imageAgent.apply(options.transform(new RoundedCorners(20)))
                    .into(holder.imageView);
        }
    }
}
