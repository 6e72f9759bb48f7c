// Bridge: shrunk class into which the shrinker merged outside static helpers: z =
// com.android.volley.toolbox.Volley.newRequestQueue, C = HttpHeaderParser.parseCharset, N = the
// in-app billing library's purchase signature check (SHA1withRSA over the purchase data with the
// app's base64 public key).
package c.p.g0;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import d.a.c.i_2;

public class a {
    public static i_2 z(Context context) {
        return new i_2(Volley.newRequestQueue(context));
    }

    public static String C(Map<String, String> headers) {
        return HttpHeaderParser.parseCharset(headers);
    }

    public static boolean N(String productId, String base64PublicKey, String signedData, String signature)
            throws Exception {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(key);
        verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }
}
