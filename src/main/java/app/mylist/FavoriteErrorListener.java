package app.mylist;

import android.widget.Toast;

/**
 * Stops the fragment's refresh spinner and shows the error when the favorites request fails.
 */
public class FavoriteErrorListener implements d.a.c.j_2.a {
    public final FavoriteFragment fragment;

    public FavoriteErrorListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(d.a.c.n.g_2 error) {
        fragment.dbHelper.close();
        fragment.refreshLayout.setRefreshing(false);
        Toast.makeText(fragment.globalValue.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
