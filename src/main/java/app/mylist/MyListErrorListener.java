package app.mylist;

import android.widget.Toast;

/**
 * Stops the fragment's refresh spinner and shows the error when the episode list request fails.
 */
public class MyListErrorListener implements d.a.c.j_2.a {

    public final MyListFragment fragment;

    public MyListErrorListener(final MyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(d.a.c.n.g_2 error) {
        fragment.swipeRefresh.setRefreshing(false);
        Toast.makeText(fragment.app.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
