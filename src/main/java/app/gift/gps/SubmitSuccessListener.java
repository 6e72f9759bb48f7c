/*
 * Handles a successful gift exchange response. It decodes the raw body, requires
 * GiftAddressFragment.listener and GiftDetailFragment.host to be set, calls onGiftExchanged, and
 * shows the body text in a dialog that goes back on OK. The progress dialog is dismissed at the
 * end.
 */
package app.gift.gps;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

/**
 * 送出成功後的監聽
 */
public class SubmitSuccessListener implements d.a.c.j_2.b_2 {


    public final SubmitClickListener clickListener;

    public SubmitSuccessListener(SubmitClickListener clickListener)
    {
        this.clickListener=clickListener;
    }

    @Override
    public void a(Object o)
    {
        d.a.c.g_2 response = (d.a.c.g_2)o;
        try
        {
            // The body bytes are decoded using the charset name that c.p.g0.a.C returns for
            // response.b. If that name is unsupported, the catch skips the host call and dialog,
            // but progress is still dismissed.
            String responseString = new String(response.a, c.p.g0.a.C(response.b));

            //通知上層頁面重新載入任務
            Objects.requireNonNull(GiftAddressFragment.listener);
            Log.d("","輸入訂單編號成功");
            // GiftDetailFragment.host is set by the points screen that opened the gift.
            GiftDetailFragment.GiftDetailHost host = GiftDetailFragment.host;
            // A NullPointerException from either requireNonNull is not caught here. It leaves the
            // method before onGiftExchanged, the dialog and the dismiss.
            Objects.requireNonNull(host);
            Log.d("","單一禮物頁面按下按鈕");
            host.onGiftExchanged();

            //按去之後回到前一頁
            GiftAddressFragment.showDialog(this.clickListener.fragment, responseString, true);
        }
        catch(UnsupportedEncodingException e){e.printStackTrace();}

        //停止圖示
        clickListener.fragment.progressDialog.dismiss();
    }
}
