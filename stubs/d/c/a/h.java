// Bridge: com.bumptech.glide.RequestManager as b_2.d/e hand it back (the code never names this
// class, only calls m = load(String) on it).
package d.c.a;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

public class h {
    public final RequestManager manager;

    public h(RequestManager manager) {
        this.manager = manager;
    }

    public g_2<Drawable> m(String url) {
        return new g_2<>(manager.load(url));
    }
}
