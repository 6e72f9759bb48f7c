// Stand-in for Firebase Cloud Messaging's service (not rebuilt). e(p0) is onMessageReceived.
// No message comes from a network: an intent whose extras hold a message's data (as a push would
// carry it) is handed to e().
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import d.f.c.e0.p0;

public class FirebaseMessagingService extends Service {

    public void e(p0 message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            e(new p0(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
