/*
 * Accepts a CorpMemberMidFragment without storing it, and its single callback does nothing with
 * the error.
 */
package app.corp.ui;

public class CorpListenerAdapter implements d.a.c.j_2.a {
    public CorpListenerAdapter(CorpMemberMidFragment corpMemberMidFragment) {
    }

    // Request errors are ignored.
    @Override
    public void a(d.a.c.n.g_2 error) {

    }
}
