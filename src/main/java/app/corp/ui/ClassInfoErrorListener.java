/*
 * Implements a with an empty body, so after a failed request the fragment's loadingDialog stays
 * open until the user cancels it.
 */
package app.corp.ui;

/**
 * Request errors are dropped, and the fragment passed in is not kept.
 */
public class ClassInfoErrorListener implements d.a.c.j_2.a {

    public ClassInfoErrorListener(CorpClassAfterFragment fragment) {
    }

    @Override
    public void a(d.a.c.n.g_2 error) {


    }

}
