// Bridge: shrunk name for com.android.volley.VolleyError, as the error listeners (j_2.a) get it:
// it carries the real Volley error as its cause and that error's message.
package d.a.c.n;

import com.android.volley.VolleyError;

public class g_2 extends VolleyError {
    public g_2(VolleyError error) {
        super(error.getMessage(), error);
    }
}
