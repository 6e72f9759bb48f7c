/*
 * Logs the message of a failed purchase-verification request under the tag GotError; the fragment
 * passed to the constructor is not kept.
 */
package app.corp.model;

import android.util.Log;

public class PurchaseErrorListener implements d.a.c.j_2.a {

    public PurchaseErrorListener(ShowDetailFragment fragment) {
    }

    @Override
    public void a(d.a.c.n.g_2 error) {
        Log.e("GotError", "" + error.getMessage());
    }

}
