// Helper under the shrunk name d.g.a.d_2: B(activity) tells whether the activity's window theme
// is translucent or floating (Android 8.0 refuses a fixed orientation for such windows).
package d.g.a;

import android.app.Activity;
import android.content.res.TypedArray;

public final class d_2 {
    private d_2() {
    }

    public static boolean B(Activity activity) {
        // attributes in ascending id order, as obtainStyledAttributes wants them
        TypedArray attrs = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        try {
            return attrs.getBoolean(0, false) || attrs.getBoolean(1, false);
        } finally {
            attrs.recycle();
        }
    }
}
