package app.corp.ui;

import android.widget.Toast;

/**
 * Closes the fragment's loading dialog and shows the error in a toast.
 */
public class CorpClassErrorListener implements d.a.c.j_2.a {
    public final CorpClassTabFragment fragment;
    public CorpClassErrorListener(CorpClassTabFragment T) {
        this.fragment = T;
    }
    @Override
    public void a(d.a.c.n.g_2 error) {
        fragment.loadingDialog.dismiss();
        if (fragment.o() != null) Toast.makeText(fragment.o(), error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
