// Bridge: shrunk name for com.bumptech.glide.load.resource.bitmap.DownsampleStrategy (the constant
// the code reads, used with the CenterInside transformation).
package d.c.a.l.w.c;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class l_2 {
    public static final DownsampleStrategy b = DownsampleStrategy.CENTER_INSIDE;
}
