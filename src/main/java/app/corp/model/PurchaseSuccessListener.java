/*
 * Handles a successful purchase-verification response by decoding the byte payload response.a with
 * the charset that c.p.g0.a.C picks from response.b, then showing a success dialog with the
 * msg_success icon through the fragment's shared globalValue.
 */
package app.corp.model;

import android.graphics.drawable.Drawable;

import java.io.UnsupportedEncodingException;

import tw.bridanex.R;

public class PurchaseSuccessListener implements d.a.c.j_2.b_2 {

    public final ShowDetailFragment fragment;

    public PurchaseSuccessListener(ShowDetailFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void a(Object o) {
        d.a.c.g_2 response = (d.a.c.g_2) o;
        try {

            String jsonString = new String(
                    response.a,
                    c.p.g0.a.C(response.b));

            // The dialog is shown only if decoding above did not throw; an
            // UnsupportedEncodingException skips it and only prints a stack trace.
            Drawable icon = fragment.D().getDrawable(R.drawable.msg_success);

            fragment.globalValue.showDialog("購買成功", icon, fragment.o());

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();

        }
    }

}
