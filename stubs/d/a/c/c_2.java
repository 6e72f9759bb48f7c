// Bridge: shrunk name for com.android.volley.DefaultRetryPolicy.
package d.a.c;

import com.android.volley.DefaultRetryPolicy;

public class c_2 extends DefaultRetryPolicy {
    public c_2(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
