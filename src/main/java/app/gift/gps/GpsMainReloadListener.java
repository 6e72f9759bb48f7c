/*
 * Connects a mission adapter claim to the fragment, logging the tap and calling
 * loadMissions(false), which refreshes points without rebuilding the grid.
 */
package app.gift.gps;

import android.util.Log;

public class GpsMainReloadListener implements MissionAdapter.ClaimCallback {
    public final GpsMainFragment fragment;

    public GpsMainReloadListener(GpsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClaim() {
        Log.d("", "是否點擊");
        fragment.loadMissions(false);
    }
}
