// Stand-in for Firebase Cloud Messaging's RemoteMessage (shrunk name d.f.c.e0.p0; not rebuilt).
// e = the message's raw bundle, f = its data map (filled by the reader on first use),
// g = its notification part (b_2, filled by the reader on first use).
package d.f.c.e0;

import android.os.Bundle;

import java.util.Map;

public class p0 {
    public final Bundle e;
    public Map<String, String> f;
    public b_2 g;

    public p0(Bundle bundle) {
        this.e = bundle;
    }

    // Notification part of a message: a = title, b = body.
    public static class b_2 {
        public final String a;
        public final String b;

        public b_2(n0 params, Object unused) {
            this.a = params.a("title");
            this.b = params.a("body");
        }
    }
}
