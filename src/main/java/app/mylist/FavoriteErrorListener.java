package app.mylist;

/**
 * Keeps no reference to the fragment. Failures change nothing on screen.
 */
public class FavoriteErrorListener implements d.a.c.j_2.a {
    public FavoriteErrorListener(FavoriteFragment fragment) {

    }

    @Override
    public void a(d.a.c.n.g_2 error) {
        // request errors are ignored
    }
}
