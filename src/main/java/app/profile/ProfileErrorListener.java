/*
 * Error handler for the member data request; the fragment passed in is not kept.
 */
package app.profile;

public class ProfileErrorListener implements d.a.c.j_2.a {

    public ProfileErrorListener(UpdateMemberDataFragment fragment) {
    }

    // Load errors are ignored.
    @Override
    public void a(d.a.c.n.g_2 exception) {
    }

}
