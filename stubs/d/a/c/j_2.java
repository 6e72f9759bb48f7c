// Bridge: shrunk name for com.android.volley.Response; the code names only its two listener
// interfaces (b_2 = Response.Listener, a = Response.ErrorListener). The bridge requests hand the
// real Volley callbacks on to them.
package d.a.c;

public class j_2 {
    public interface a {
        void a(d.a.c.n.g_2 error);
    }

    public interface b_2 {
        void a(Object response);
    }
}
