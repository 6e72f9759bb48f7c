/*
 * Receives Firebase Cloud Messaging messages and turns those with a notification payload into a
 * system notification that opens MainActivity. It first fills message.notification and
 * message.data from the raw bundle if they are still empty, logs the sender and data, and returns
 * for data-only messages. For the rest it copies kind, episodeid and click_action from the data
 * map into the MainActivity intent, creates channel "10001" and posts under a fixed notification
 * id. messageCount goes up with each posted notification and sets its number.
 */
package tw.bridanex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.NotificationParams;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Build the notification payload and the data map from the raw message bundle on first use
        if (message.notification == null && NotificationParams.isNotification(message.bundle)) {
            message.notification = new RemoteMessage.Notification(new NotificationParams(message.bundle), null);
        }
        RemoteMessage.Notification notification = message.notification;
        if (message.data == null) {
            Bundle extras = message.bundle;
            ArrayMap<String, String> collected = new ArrayMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    String text = (String) value;
                    // Only String values are kept, and keys starting with "google." or "gcm." plus
                    // "from", "message_type" and "collapse_key" are dropped; for example
                    // {"from":"x","gcm.n.title":"T","kind":"reply"} yields {"kind":"reply"}.
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        collected.put(key, text);
                    }
                }
            }
            // Stored on the message so later reads in this call use the same map.
            message.data = collected;
        }
        Map<String, String> data = message.data;


        Log.d("FROM",message.bundle.getString("from"));
        Log.d("Data",String.valueOf(data));
        // a data-only message has no title or body to show
        if (notification == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // Keys missing from the data map become null extras rather than being left out.
        bundle.putString("kind", data.get("kind"));
        bundle.putString("episodeid", data.get("episodeid"));
        bundle.putString("click_action", data.get("click_action"));

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced by the newest message's, so tapping any notification opens
        // MainActivity with the latest kind and episodeid.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Must match the id of the channel created below, or the notification is posted to a
        // channel that does not exist.
        String channelId = "10001";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,channelId);
        builder.setContentTitle(notification.getTitle());
        builder.setContentText(notification.getBody());
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentIntent(pendingIntent);
        builder.setContentInfo("Hello");
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        builder.setColor(this.getColor(R.color.colorAccent));
        builder.setLights(Color.RED, 1000, 300);
        //震動
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        // Pre-increment makes the first notification show 1; the count lives only as long as this
        // service object.
        builder.setNumber(++messageCount);
        //通知圖示
        builder.setSmallIcon(R.drawable.ic_baseline_headset_24);

        NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        String name = "Push";
        String description = "Cloud Messaging";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // Creating a channel whose id already exists does not add a second one, so running this on
        // every message is harmless and ensures it exists before the first notify.
        NotificationChannel channel = new NotificationChannel(channelId,name,importance);
        channel.setDescription(description);
        channel.setShowBadge(true);  //顯示程式圖示預設為開啟，可關閉
        channel.canShowBadge();
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);//震動
        channel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L});
        manager.createNotificationChannel(channel);
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        manager.notify(0, builder.build());
    }
    public int messageCount = 0;
}
