/*
 * Opens a mission's page when a row in the mission grid from populateGrid is acted on. The tapped
 * mission's JSON goes into the bundle of a new GpsMissionFragment, which is added to frame_layout
 * under the tag gpsMissionFragment, with gpsMainFragment passed to q(). A static done callback is
 * then installed to refresh the point total. Nothing happens once fragment.o() is null.
 */
package app.gift.gps;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import c.b.c.g_2;
import c.m.b.c0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;

public class GpsMissionOpenListener implements MissionAdapter.ItemActionHandler {
    public final GpsMainFragment fragment;
    public final JSONArray missions;

    public GpsMissionOpenListener(GpsMainFragment fragment, JSONArray missions) {
        this.fragment = fragment;
        this.missions = missions;
    }

    @Override
    public void onItemAction(int position, View clickedView) throws JSONException {
        if (fragment.o() == null) {
            return;
        }
        // position indexes both missions and fragment.missionIds, which populateGrid built from
        // this same array.
        JSONObject jsonObject = missions.getJSONObject(position);
        // 記錄所點擊任務的 ID
        Log.d("", fragment.missionIds.get(position));

        String missionJson = jsonObject.toString();
        GpsMissionFragment gpsFragment = new GpsMissionFragment();
        Bundle bundle = new Bundle();
        // 透過 bundle 帶入任務 JSON，供任務頁面讀取
        bundle.putString("json", missionJson);
        gpsFragment.D0(bundle);
        c0 manager = ((g_2) fragment.o()).p();
        c.m.b.a transaction = new c.m.b.a(manager);
        c.m.b.m_2 current = manager.J("gpsMainFragment");
        transaction.q(current);
        transaction.h(R.id.frame_layout, gpsFragment, "gpsMissionFragment", 1);
        transaction.e(null);
        transaction.f = 4097; // TRANSIT_FRAGMENT_OPEN
        transaction.f();
        // doneListener is static and replaced on every tap, so only the latest host reloads. It
        // passes false, so only points refresh.
        GpsMissionFragment.doneListener = new GpsMissionFragment.DoneCallback() {
            @Override
            public void onComplete() {
                Log.d("", "單一任務頁面按下按鈕");
                fragment.loadMissions(false);
            }
        };

    }
}
