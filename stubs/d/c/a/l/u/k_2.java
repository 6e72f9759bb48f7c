// Bridge: shrunk name for com.bumptech.glide.load.engine.DiskCacheStrategy (the two constants the
// code reads).
package d.c.a.l.u;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class k_2 {
    public static final DiskCacheStrategy a_4 = DiskCacheStrategy.ALL;
    public static final DiskCacheStrategy d_4 = DiskCacheStrategy.NONE;
}
