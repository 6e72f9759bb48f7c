// Stand-in for Firebase Cloud Messaging (not rebuilt): hands out a push token made once per
// install and kept in the app's preferences. It never goes to the network.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private String processToken;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        // The task is already complete when returned and holds a token made on the device, whereas
        // Firebase's getToken completes only after its servers issue one.
        return Tasks.forResult(installToken());
    }

    private synchronized String installToken() {
        Context context = currentApplication();
        if (context == null) {
            // No application to keep it in: one token for the life of the process.
            if (processToken == null) {
                processToken = "local-" + UUID.randomUUID();
            }
            return processToken;
        }
        SharedPreferences prefs = context.getSharedPreferences("push_token_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = "local-" + UUID.randomUUID();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
