// Bridge: shrunk name for com.bumptech.glide.RequestBuilder (a = apply, d = diskCacheStrategy,
// w = into(ImageView)).
package d.c.a;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

public class g_2<T> {
    public final RequestBuilder<T> builder;

    public g_2(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public g_2<T> a(BaseRequestOptions<?> options) {
        return new g_2<>(builder.apply(options));
    }

    public g_2<T> d(DiskCacheStrategy strategy) {
        return new g_2<>(builder.diskCacheStrategy(strategy));
    }

    public ViewTarget<ImageView, T> w(ImageView view) {
        return builder.into(view);
    }
}
