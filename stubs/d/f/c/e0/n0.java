// Stand-in for Firebase Cloud Messaging's NotificationParams (shrunk name d.f.c.e0.n0; not
// rebuilt): reads the notification keys of a message bundle ("gcm.n.<key>", or the long form
// "gcm.notification.<key>").
package d.f.c.e0;

import android.os.Bundle;

public class n0 {
    private final Bundle bundle;

    public n0(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    // Whether the bundle carries a notification part ("gcm.n.e" set to "1" or "true").
    public static boolean l(Bundle bundle) {
        String flag = bundle.getString("gcm.n.e");
        if (flag == null) {
            flag = bundle.getString("gcm.notification.e");
        }
        return "1".equals(flag) || Boolean.parseBoolean(flag);
    }

    String a(String key) {
        String value = bundle.getString("gcm.n." + key);
        return value != null ? value : bundle.getString("gcm.notification." + key);
    }
}
