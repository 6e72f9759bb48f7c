/*
 * Error callback that discards its constructor argument and ignores every error.
 */
package app.corp.ui;

public class IgnoreErrorListener implements d.a.c.j_2.a {

    public IgnoreErrorListener(CorpMemberAfterFragment corpMemberAfterFragment){

    }

    @Override
    public void a(d.a.c.n.g_2 error) {
    }

}
