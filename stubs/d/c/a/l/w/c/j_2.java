// Bridge: shrunk name for com.bumptech.glide.load.resource.bitmap.CenterInside.
package d.c.a.l.w.c;

import com.bumptech.glide.load.resource.bitmap.CenterInside;

public class j_2 extends CenterInside {
}
