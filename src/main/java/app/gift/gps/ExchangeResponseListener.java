/*
 * Handles a successful gift exchange reply. It reads the reply's "result" text, notifies the
 * static host, shows that text with the success icon and steps back. The fragment's progressDialog
 * is dismissed after the try block, so a reply without "result" still closes it.
 */
package app.gift.gps;

import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;

public class ExchangeResponseListener implements d.a.c.j_2.b_2 {
    @Override
    public void a(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            String result = jsonObject.getString("result");
            GiftDetailFragment.GiftDetailHost host = GiftDetailFragment.host;
            // host must be assigned before the reply arrives; a null host throws here, the
            // exception is not caught, and the dismiss below is skipped.
            Objects.requireNonNull(host);
            Log.d("", "單一禮物頁面按下按鈕");
            host.onGiftExchanged();
            Drawable drawable = fragment.D().getDrawable(R.drawable.msg_success);
            fragment.app.showDialog(result, drawable, fragment.o());
            if (fragment.l() != null) {
                fragment.l().onBackPressed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.progressDialog.dismiss();
    }

    public final GiftDetailFragment fragment;

    public ExchangeResponseListener(GiftDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
