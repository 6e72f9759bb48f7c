// Bridge: shrunk name for com.bumptech.glide.load.resource.bitmap.RoundedCorners (final, so the
// bridge hands every call on to a real one).
package d.c.a.l.w.c;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.security.MessageDigest;

public class y implements Transformation<Bitmap> {
    public final RoundedCorners corners;

    public y(int roundingRadius) {
        this.corners = new RoundedCorners(roundingRadius);
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        return corners.transform(context, resource, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        corners.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof y && corners.equals(((y) o).corners);
    }

    @Override
    public int hashCode() {
        return corners.hashCode();
    }
}
