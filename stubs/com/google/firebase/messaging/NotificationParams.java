// Stand-in for Firebase Cloud Messaging's NotificationParams (not rebuilt): reads the
// notification keys of a message bundle ("gcm.n.<key>", or the long form
// "gcm.notification.<key>").
package com.google.firebase.messaging;

import android.os.Bundle;

public class NotificationParams {
    private final Bundle bundle;

    public NotificationParams(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    // Whether the bundle carries a notification part ("gcm.n.e" set to "1" or "true").
    public static boolean isNotification(Bundle bundle) {
        String flag = bundle.getString("gcm.n.e");
        if (flag == null) {
            flag = bundle.getString("gcm.notification.e");
        }
        return "1".equals(flag) || Boolean.parseBoolean(flag);
    }

    String getString(String key) {
        String value = bundle.getString("gcm.n." + key);
        return value != null ? value : bundle.getString("gcm.notification." + key);
    }
}
