package app.mylist;

import android.widget.Toast;

import tw.bridanex.ui.dashboard.PlayListActivity;

public class ShortPlayListErrorListener implements d.a.c.j_2.a {

    public final PlayListActivity activity;

    public ShortPlayListErrorListener(PlayListActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the progress dialog the load listener would have closed and shows the error.
     */
    @Override
    public void a(d.a.c.n.g_2 error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
