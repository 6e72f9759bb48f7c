// Bridge: shrunk name for com.android.volley.toolbox.JsonObjectRequest. It must be a d.a.c.h_2,
// so it extends that and hands body and parsing on to a real JsonObjectRequest.
package d.a.c.p;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import d.a.c.h_2;
import d.a.c.j_2;

public class a extends h_2<JSONObject> {
    private final Real real;
    /**
     * Kept after cancel(), whereas Volley's JsonRequest drops its listener on cancel; Volley's
     * delivery still skips cancelled requests.
     */
    private final j_2.b_2 listener;

    public a(int method, String url, JSONObject jsonRequest, j_2.b_2 listener, j_2.a errorListener) {
        super(method, url, errorListener);
        this.real = new Real(method, url, jsonRequest);
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return real.parse(response);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.a(response);
        }
    }

    @Override
    public String getBodyContentType() {
        return real.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        return real.getBody();
    }

    private static final class Real extends JsonObjectRequest {
        Real(int method, String url, JSONObject jsonRequest) {
            super(method, url, jsonRequest, null, null);
        }

        Response<JSONObject> parse(NetworkResponse response) {
            return parseNetworkResponse(response);
        }
    }
}
