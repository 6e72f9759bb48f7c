package app.mylist;

/**
 * Takes the fragment but keeps no reference to it; every error is ignored.
 */
public class MyListErrorListener implements d.a.c.j_2.a {

    public MyListErrorListener(final MyListFragment fragment) {
    }

    @Override
    public void a(d.a.c.n.g_2 error) {
        // 忽略錯誤
    }
}
