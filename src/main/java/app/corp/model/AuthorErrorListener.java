/*
 * Error callback for the author request; a leaves every view unchanged.
 */
package app.corp.model;

public class AuthorErrorListener implements d.a.c.j_2.a {

    public AuthorErrorListener(AuthorDataFragment sendtoplayFragment) {
    }

    @Override
    public void a(d.a.c.n.g_2 error) {
    }
}
