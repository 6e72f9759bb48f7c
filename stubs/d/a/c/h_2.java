// Bridge: shrunk name for com.android.volley.Request. The code sets the retry policy through the
// field m_3 and overrides h() for the POST form fields (Request.getParams()).
package d.a.c;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.Map;

public abstract class h_2<T> extends Request<T> {
    public RetryPolicy m_3;

    public h_2(int method, String url, final j_2.a errorListener) {
        super(method, url, errorListener == null ? null : new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new d.a.c.n.g_2(error));
            }
        });
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return m_3 != null ? m_3 : super.getRetryPolicy();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return h();
    }

    public Map<String, String> h() throws AuthFailureError {
        return super.getParams();
    }
}
