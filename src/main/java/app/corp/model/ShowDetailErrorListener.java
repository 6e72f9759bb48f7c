/*
 * Neither the constructor nor a keeps any state; the ShowDetailFragment argument is accepted and
 * dropped.
 */
package app.corp.model;

/**
 * Error callback that does nothing, so a failed request leaves the screen as it was.
 */
public class ShowDetailErrorListener implements d.a.c.j_2.a {
    public ShowDetailErrorListener(ShowDetailFragment showDetailFragment) {

    }

    // Errors are ignored
    @Override
    public void a(d.a.c.n.g_2 error) {

    }
}
