// Stand-in for in-app billing (anjlab-style BillingProcessor, shrunk name d.b.a.a.a.c_2; Google
// Play billing is not rebuilt). Its store is in-process and answers "not bought": it knows no
// product details, and a buy request for a product nobody bought answers "billing unavailable".
// Only a test's own call may set a purchase: setPurchasedForTest(productId, orderId) makes the
// store answer "already owned" for that product and hand its purchase to the caches
// (clearPurchasesForTest() forgets them).
// Fields: a_4 = context, d_4 = the billing service (the in-process store), e = package name,
// f = licence key, g = purchase cache, h = subscription cache, i = purchase handler,
// k = the service connection (none: nothing is bound).
// Methods: b() = preferences base key, c() = read a preference, e() = merchant id check,
// f() = purchase details from a cache, g() = service ready, h() = load owned purchases,
// j() = report a billing error, k() = keep the purchase payload.
package d.b.a.a.a;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class c_2 {

    public interface c_3 {
        void a(String productId, g_2 details);
    }

    private static final Map<String, String> OWNED = new LinkedHashMap<>();

    public final Context a_4;
    public IInAppBillingService d_4;
    public final String e;
    public final String f;
    public final b_2 g;
    public final b_2 h;
    public final c_3 i;
    public ServiceConnection k;
    private final String merchantId;

    public c_2(Context context, String licenseKey, String merchantId, c_3 handler) {
        this.a_4 = context.getApplicationContext();
        this.e = context.getPackageName();
        this.f = licenseKey;
        this.merchantId = merchantId;
        this.i = handler;
        this.g = new b_2(this, ".products.cache.v2_6");
        this.h = new b_2(this, ".subscriptions.cache.v2_6");
        this.d_4 = new Store();
    }

    public static void setPurchasedForTest(String productId, String orderId) {
        JSONObject purchase = new JSONObject();
        try {
            purchase.put("orderId", orderId);
            purchase.put("productId", productId);
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", 0);
            purchase.put("purchaseToken", "test:" + orderId);
        } catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        }
        synchronized (OWNED) {
            OWNED.put(productId, purchase.toString());
        }
    }

    public static void clearPurchasesForTest() {
        synchronized (OWNED) {
            OWNED.clear();
        }
    }

    public String b() {
        return a_4.getPackageName() + "_preferences";
    }

    SharedPreferences prefs() {
        return a_4.getSharedPreferences(b(), Context.MODE_PRIVATE);
    }

    public String c(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public boolean e(g_2 details) {
        if (merchantId == null) {
            return true;
        }
        if (details == null || details.i == null || details.i.g == null || details.i.g.e == null) {
            return false;
        }
        return details.i.g.e.startsWith(merchantId);
    }

    public g_2 f(String productId, b_2 cache) {
        e_2 info = cache.b.get(productId);
        return info == null ? null : new g_2(info);
    }

    public boolean g() {
        return d_4 != null;
    }

    public boolean h() {
        if (!g()) {
            return false;
        }
        synchronized (OWNED) {
            for (Map.Entry<String, String> owned : OWNED.entrySet()) {
                g.i(owned.getKey(), owned.getValue(), "");
            }
        }
        return true;
    }

    public void j(int code, Throwable error) {
        Log.e("iabv3", "Billing error " + code, error);
    }

    public void k(String payload) {
        prefs().edit().putString(b() + ".purchase.last.v2_6", payload).apply();
    }

    // The in-process store standing in for Google Play's billing service.
    private static final class Store implements IInAppBillingService {
        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            // no catalogue: no product has details
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
            return answer;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle answer = new Bundle();
            boolean owned;
            synchronized (OWNED) {
                owned = OWNED.containsKey(sku);
            }
            // 7 = item already owned, 3 = billing unavailable
            answer.putInt("RESPONSE_CODE", owned ? 7 : 3);
            return answer;
        }
    }
}
