// Stand-in for in-app billing (anjlab-style PurchaseInfo, shrunk name d.b.a.a.a.e_2): a purchase's
// JSON and signature; g = the parsed purchase (null when the JSON does not parse).
package d.b.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class e_2 {
    public final String responseData;
    public final String signature;
    public final d_2 g;

    public e_2(String responseData, String signature) {
        this.responseData = responseData;
        this.signature = signature;
        d_2 parsed;
        try {
            parsed = new d_2(new JSONObject(responseData));
        } catch (JSONException | NullPointerException ex) {
            parsed = null;
        }
        this.g = parsed;
    }
}
