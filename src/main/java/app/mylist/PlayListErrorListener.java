package app.mylist;

import tw.bridanex.ui.dashboard.PlayListActivity;

public class PlayListErrorListener implements d.a.c.j_2.a {

    public PlayListErrorListener(PlayListActivity activity) {

    }

    /**
     * Errors are ignored here. The progress dialog is dismissed only by PlayListLoadListener.
     */
    @Override
    public void a(d.a.c.n.g_2 error) {

    }
}
