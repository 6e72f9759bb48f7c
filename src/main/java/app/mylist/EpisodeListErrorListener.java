package app.mylist;

import android.widget.Toast;

public class EpisodeListErrorListener implements d.a.c.j_2.a {

    public final PlayListEpisodeFragment fragment;

    public EpisodeListErrorListener(PlayListEpisodeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the progress dialog EpisodeListLoadListener would have closed and shows the error.
     */
    @Override
    public void a(d.a.c.n.g_2 error) {
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.app.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
