// Stand-in for in-app billing (anjlab-style BillingCache, shrunk name d.b.a.a.a.b_2): purchases
// by product id, kept in the app's preferences. b = the purchases, i() = store one, j() = read
// them again from the preferences.
package d.b.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class b_2 {
    public final HashMap<String, e_2> b = new HashMap<>();
    private final c_2 processor;
    private final String key;

    b_2(c_2 processor, String cacheKey) {
        this.processor = processor;
        this.key = cacheKey;
        j();
    }

    private String prefKey() {
        return processor.b() + key;
    }

    public void i(String productId, String purchaseData, String signature) {
        j();
        // Replaces any purchase already kept for this product id, whereas the library's
        // BillingCache stores one only when the id is absent and otherwise writes nothing.
        b.put(productId, new e_2(purchaseData, signature));
        JSONObject all = new JSONObject();
        try {
            for (String id : b.keySet()) {
                e_2 info = b.get(id);
                all.put(id, new JSONObject().put("data", info.responseData).put("signature", info.signature));
            }
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
        processor.prefs().edit().putString(prefKey(), all.toString()).apply();
    }

    public void j() {
        b.clear();
        String stored = processor.prefs().getString(prefKey(), null);
        if (stored == null) {
            return;
        }
        try {
            JSONObject all = new JSONObject(stored);
            for (Iterator<String> ids = all.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONObject entry = all.getJSONObject(id);
                b.put(id, new e_2(entry.getString("data"), entry.optString("signature")));
            }
        } catch (JSONException ex) {
            b.clear();
        }
    }
}
