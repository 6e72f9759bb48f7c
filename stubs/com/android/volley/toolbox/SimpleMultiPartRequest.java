// Small replacement for the multipart Volley request that delivers the reply as a String
// (SimpleMultiPartRequest, not served); the reply is decoded by a real
// com.android.volley.toolbox.StringRequest.
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import d.a.c.j_2;

public class SimpleMultiPartRequest extends MultiPartRequest<String> {
    private final Real real;
    private final j_2.b_2 listener;

    public SimpleMultiPartRequest(int method, String url, j_2.b_2 listener, j_2.a errorListener) {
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
