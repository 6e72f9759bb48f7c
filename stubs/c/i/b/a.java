// Bridge: shrunk name for androidx.core.app.ActivityCompat. a(activity, permissions, code) =
// requestPermissions; ContextCompat's statics (checkSelfPermission ...) are inherited.
package c.i.b;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class a extends ActivityCompat {

    public static void a(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }
}
