// Bridge: shrunk name for com.android.volley.RequestQueue (a(request) = add).
package d.a.c;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class i_2 {
    public final RequestQueue queue;

    public i_2(RequestQueue queue) {
        this.queue = queue;
    }

    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }
}
