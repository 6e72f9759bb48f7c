// Stand-in for in-app billing (anjlab-style PurchaseData, name chosen here as d.b.a.a.a.d_2; the
// code reaches it only as PurchaseInfo.g): e = the order id.
package d.b.a.a.a;

import org.json.JSONObject;

public class d_2 {
    public final String e;

    d_2(JSONObject purchase) {
        this.e = purchase.optString("orderId", null);
    }
}
