// Bridge: shrunk name for com.bumptech.glide.request.BaseRequestOptions (d = diskCacheStrategy,
// e = error(int), f = fitCenter, j = placeholder(int), p = transform(t, isRequired),
// q = transform(downsample strategy, t); C = isScaleOnlyOrNoTransform, which Glide keeps private
// and reads only to allow hardware bitmaps).
package d.c.a.p;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public abstract class a<T extends a<T>> extends BaseRequestOptions<T> {
    public boolean C;

    public T d(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public T e(int resourceId) {
        return error(resourceId);
    }

    public T f() {
        return fitCenter();
    }

    public T j(int resourceId) {
        return placeholder(resourceId);
    }

    public T p(Transformation<Bitmap> transformation, boolean isRequired) {
        return isRequired ? transform(transformation) : optionalTransform(transformation);
    }

    public T q(DownsampleStrategy strategy, Transformation<Bitmap> transformation) {
        return downsample(strategy).transform(transformation);
    }
}
