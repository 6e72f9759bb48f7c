// Bridge: shrunk name for com.bumptech.glide.load.resource.bitmap.CenterCrop.
package d.c.a.l.w.c;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class i_2 extends CenterCrop {
}
