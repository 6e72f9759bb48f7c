package app.corp.ui;

import android.widget.Toast;

public class CorpFileErrorListener implements d.a.c.j_2.a {
    public final CorpFileFragment fragment;

    public CorpFileErrorListener(CorpFileFragment corpFileFragment) {
        this.fragment = corpFileFragment;
    }

    /**
     * Closes the fragment's loading dialog and shows the error in a toast.
     */
    @Override
    public void a(d.a.c.n.g_2 error) {
        fragment.progressDialog.dismiss();
        if (fragment.o() != null) Toast.makeText(fragment.o(), error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
