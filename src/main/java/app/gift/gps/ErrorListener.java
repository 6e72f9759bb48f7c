/*
 * Error handler for submitRecord's request; it ignores every failure.
 */
package app.gift.gps;

public class ErrorListener implements d.a.c.j_2.a {

  public ErrorListener(MissionAdapter adapter) {

  }

  @Override
  public void a(d.a.c.n.g_2 error) {
  }
}
