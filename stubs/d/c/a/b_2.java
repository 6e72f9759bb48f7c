// Bridge: shrunk name for com.bumptech.glide.Glide (b = get, d = with(Context), e = with(View)).
package d.c.a;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public class b_2 {
    public static Glide b(Context context) {
        return Glide.get(context);
    }

    public static h d(Context context) {
        return new h(Glide.with(context));
    }

    public static h e(View view) {
        return new h(Glide.with(view));
    }
}
