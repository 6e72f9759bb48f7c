// Bridge: shrunk name for com.android.volley.NetworkResponse; the code reads a (= data) and
// b (= headers). Requests that deliver the raw response wrap Volley's one in it.
package d.a.c;

import com.android.volley.NetworkResponse;

import java.util.Map;

public class g_2 extends NetworkResponse {
    public final byte[] a;
    public final Map<String, String> b;

    public g_2(NetworkResponse response) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs,
                response.allHeaders);
        this.a = data;
        this.b = headers;
    }
}
