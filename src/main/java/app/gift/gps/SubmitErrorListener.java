/*
 * Handles a failed gift exchange request by toasting and logging the error message, then
 * dismissing the progress dialog that SubmitClickListener opened.
 */
package app.gift.gps;

import android.util.Log;
import android.widget.Toast;

/**
 * 送出錯誤攔截
 */
public class SubmitErrorListener implements d.a.c.j_2.a
{
    public final SubmitClickListener clickListener;

    public SubmitErrorListener(SubmitClickListener clickListener)
    {
        this.clickListener=clickListener;
    }

    @Override
    public void a(d.a.c.n.g_2 error)
    {
        Toast.makeText(this.clickListener.fragment.o(), error.getMessage(), Toast.LENGTH_LONG).show();
        // Appending "" turns a null message into the text "null" for Log.e.
        Log.e("GotError", error.getMessage()+"");
        //停止圖示
        clickListener.fragment.progressDialog.dismiss();
    }
}
