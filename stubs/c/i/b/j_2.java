// Bridge: shrunk name for androidx.core.app.NotificationCompat.Builder.
// c = setContentText, d = setContentTitle, e(mask, on) = set a notification flag (16 = auto cancel),
// f = setLargeIcon, g = setLights, i(Uri) = setSound, a() = build, static b = limit a char
// sequence's length. Fields the code sets: g = content intent, i = content info, j = number,
// t = colour; x = the builder's own Notification (defaults, icon), shared with the real builder.
package c.i.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.lang.reflect.Field;

import androidx.core.app.NotificationCompat;

public class j_2 extends NotificationCompat.Builder {

    public PendingIntent g;
    public CharSequence i;
    public int j;
    public int t;
    public final Notification x;

    public j_2(Context context, String channelId) {
        super(context, channelId);
        try {
            Field field = NotificationCompat.Builder.class.getDeclaredField("mNotification");
            field.setAccessible(true);
            x = (Notification) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static CharSequence b(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public j_2 c(CharSequence text) {
        setContentText(text);
        return this;
    }

    public j_2 d(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    public void e(int mask, boolean value) {
        if (value) {
            x.flags |= mask;
        } else {
            x.flags &= ~mask;
        }
    }

    public j_2 f(Bitmap icon) {
        setLargeIcon(icon);
        return this;
    }

    public j_2 g(int argb, int onMs, int offMs) {
        setLights(argb, onMs, offMs);
        return this;
    }

    public j_2 i(Uri sound) {
        setSound(sound);
        return this;
    }

    public Notification a() {
        setContentIntent(g);
        setContentInfo(i);
        setNumber(j);
        setColor(t);
        return build();
    }
}
