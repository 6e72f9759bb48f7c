// Stand-in for Firebase Cloud Messaging's service (not rebuilt).
// No message comes from a network: an intent whose extras hold a message's data (as a push would
// carry it) is handed to onMessageReceived().
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            // Any intent that has extras becomes a message, whatever its action, whereas
            // Firebase's service checks the action.
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
