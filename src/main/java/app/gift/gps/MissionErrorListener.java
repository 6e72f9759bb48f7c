/*
 * Error handler for mission record requests that discards the error and keeps no reference to the
 * fragment.
 */
package app.gift.gps;

public class MissionErrorListener implements d.a.c.j_2.a {
    public MissionErrorListener(GpsMissionFragment fragment) {
    }

    @Override
    public void a(d.a.c.n.g_2 error) {

    }
}
