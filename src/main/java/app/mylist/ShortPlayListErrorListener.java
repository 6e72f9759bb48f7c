package app.mylist;

import tw.bridanex.ui.dashboard.PlayListActivity;

public class ShortPlayListErrorListener implements d.a.c.j_2.a {

    public ShortPlayListErrorListener(PlayListActivity activity) {

    }

    /**
     * Errors are ignored here. The progress dialog is dismissed only by the load listener.
     */
    @Override
    public void a(d.a.c.n.g_2 error) {

    }
}
