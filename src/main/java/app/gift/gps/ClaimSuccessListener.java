/*
 * Handles the response to submitRecord's request by firing MissionAdapter.refreshCallback, which
 * must hold a GpsMainReloadListener.
 */
package app.gift.gps;

import org.json.JSONObject;

public class ClaimSuccessListener implements d.a.c.j_2.b_2 {
  public ClaimSuccessListener(MissionAdapter adapter) {
  }

  @Override
  public void a(Object value) {
    // data is a JSONObject
    JSONObject data = (JSONObject) value;

    ((GpsMainReloadListener) MissionAdapter.refreshCallback).onClaim();
  }
}
