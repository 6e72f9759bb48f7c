// Stand-in for in-app billing (anjlab-style SkuDetails, shrunk name d.b.a.a.a.f_2): a product's
// details from the store; s = its price text.
package d.b.a.a.a;

import org.json.JSONObject;

public class f_2 {
    public final String s;

    public f_2(JSONObject details) {
        this.s = details.optString("price");
    }
}
