// Small replacement for the multipart Volley request that delivers the reply as a String (not
// served); the reply is decoded by a real com.android.volley.toolbox.StringRequest.
package d.a.c.p;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import d.a.c.j_2;

public class d_2 extends c_2<String> {
    private final Real real;
    private final j_2.b_2 listener;

    public d_2(int method, String url, j_2.b_2 listener, j_2.a errorListener) {
        super(method, url, errorListener);
        this.real = new Real(method, url);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return real.parse(response);
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.a(response);
        }
    }

    private static final class Real extends StringRequest {
        Real(int method, String url) {
            super(method, url, null, null);
        }

        Response<String> parse(NetworkResponse response) {
            return parseNetworkResponse(response);
        }
    }
}
