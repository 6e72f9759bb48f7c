// Bridge: shrunk name for androidx.palette.graphics.Palette (b_2.b_3 = Palette.Builder,
// b_2.d_2 = Palette.PaletteAsyncListener, b_2.e_2 = Palette.Swatch). Wraps a real Palette; d is its
// swatch for each target the code names (see c_2).
package c.t.a;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.palette.graphics.Palette;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    /** The selected swatch of each target; a target with no swatch has no entry. */
    public final Map<c_2, e_2> d = new HashMap<>();

    b_2(Palette palette) {
        for (c_2 target : c_2.named()) {
            Palette.Swatch swatch = palette.getSwatchForTarget(target.target);
            if (swatch != null) {
                d.put(target, new e_2(swatch));
            }
        }
    }

    /** Shrunk name for Palette.Builder. */
    public static final class b_3 {
        public final Palette.Builder builder;

        public b_3(Bitmap bitmap) {
            builder = Palette.from(bitmap);
        }

        /** generate(listener): makes the palette off the main thread and hands it to the listener. */
        public AsyncTask<Bitmap, Void, Palette> a(d_2 listener) {
            return builder.generate(listener);
        }
    }

    /** Shrunk name for Palette.PaletteAsyncListener: a = onGenerated. */
    public interface d_2 extends Palette.PaletteAsyncListener {
        void a(b_2 palette);

        @Override
        default void onGenerated(Palette palette) {
            a(palette == null ? null : new b_2(palette));
        }
    }

    /** Shrunk name for Palette.Swatch. */
    public static final class e_2 {
        /** getRgb(). */
        public final int d;

        e_2(Palette.Swatch swatch) {
            d = swatch.getRgb();
        }
    }
}
