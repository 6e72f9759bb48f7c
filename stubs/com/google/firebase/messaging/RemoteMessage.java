// Stand-in for Firebase Cloud Messaging's RemoteMessage (not rebuilt).
// bundle = the message's raw bundle, data = its data map (filled by the reader on first use),
// notification = its notification part (filled by the reader on first use).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

/**
 * Firebase's getData() and getNotification() are absent here, so callers read the public fields
 * instead.
 */
public class RemoteMessage {
    public final Bundle bundle;
    public Map<String, String> data;
    public Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    // Notification part of a message.
    public static class Notification {
        private final String title;
        private final String body;

        public Notification(NotificationParams params, Object unused) {
            this.title = params.getString("title");
            this.body = params.getString("body");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
