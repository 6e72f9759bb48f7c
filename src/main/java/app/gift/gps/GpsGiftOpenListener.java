/*
 * Handles taps on the gift grid that GpsMainFragment.populateGrid builds, using the same missions
 * array, so a tap position indexes both that array and fragment.missionIds. A gift whose Kind is
 * "2" first needs both profile flags set by loadMemberData. It then opens its Link through an
 * ACTION_VIEW intent or inside a WebViewFragment placed in frame_layout. Any other gift opens
 * GiftDetailFragment the same way. Each fragment path installs a static callback that refers back
 * to this fragment.
 */
package app.gift.gps;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.auth.WebViewFragment;
import app.common.AppState;
import app.main.feature.gift.GiftPointsFragment;

import c.b.c.g_2;
import c.m.b.c0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.MainActivity;
import tw.bridanex.R;

public class GpsGiftOpenListener implements GiftGridAdapter.GiftItemClickListener {
    public final GpsMainFragment fragment;
    public final JSONArray missions;

    public GpsGiftOpenListener(GpsMainFragment fragment, JSONArray missions) {
        this.fragment = fragment;
        this.missions = missions;
    }

    @Override
    public void onItemClick(int position, View clickedView) throws JSONException {
        // A null fragment.o() drops the tap before any JSON is read, because the dialogs and
        // transactions below all go through it.
        if (fragment.o() == null) {
            return;
        }
        JSONObject jsonObject = missions.getJSONObject(position);
        // 記錄所點擊項目的 ID
        Log.d("", fragment.missionIds.get(position));

        // Kind is compared as a string, and a missing Kind key throws JSONException out of this
        // method.
        if (new JSONObject(jsonObject.toString()).getString("Kind").equals("2")) {
            Drawable icon = fragment.D().getDrawable(R.drawable.msg_info);

            // Phone is checked before Email, so a user missing both sees only the phone message.
            // Either dialog then falls through to showProfileTab; a complete profile returns early
            // instead.
            if (!fragment.hasPhone) {
                fragment.appGlobal.showDialog("電話尚未認證，請先編輯您的個人資料", icon, fragment.o());
            } else if (!fragment.hasEmail) {
                fragment.appGlobal.showDialog("Email尚未輸入，請先編輯您的個人資料", icon, fragment.o());
            } else {
                String link = new JSONObject(jsonObject.toString()).getString("Link");
                if (link.contains("app.example/shop")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse((new JSONObject(jsonObject.toString())).getString("Link") + AppState.userId);
                    intent.setData(content_url);
                    fragment.L0(intent);
                } else {
                    WebViewFragment webFragment = WebViewFragment.newInstance("點數交換", (new JSONObject(jsonObject.toString())).getString("Link") + "?id=" + AppState.userId + "&giftid=" + (new JSONObject(jsonObject.toString())).getString("ID"), "集點兌換");
                    c0 fm = ((g_2) fragment.o()).p();
                    c.m.b.a entry = new c.m.b.a(fm);
                    c.m.b.m_2 current = fm.J("gpsMainFragment");
                    entry.q(current);  //隱藏上一個fragment
                    entry.h(R.id.frame_layout, webFragment, "MyWebViewFragment", 1); //添加fragment到activity
                    entry.e(null);
                    entry.f = 4097; // TRANSIT_FRAGMENT_OPEN
                    entry.f();
                    // The listener is static, so each tap replaces any earlier one.
                    WebViewFragment.listener = new GiftPointsFragment.GiftCallback(new GiftPointsFragment(fragment));
                }
                return;
            }
            ((MainActivity) fragment.o()).showProfileTab();

        } else {
            GiftDetailFragment detailFragment = new GiftDetailFragment();
            Bundle arg = new Bundle();
            arg.putString("json", missions.getJSONObject(position).toString());
            arg.putInt("", fragment.totalPoints);
            detailFragment.D0(arg);
            c0 manager = ((g_2) fragment.o()).p();
            c.m.b.a transaction = new c.m.b.a(manager);
            c.m.b.m_2 current = manager.J("gpsMainFragment");
            transaction.q(current);
            transaction.h(R.id.frame_layout, detailFragment, "gpsGiftFragment", 1);
            transaction.e(null);
            transaction.f = 4097; // TRANSIT_FRAGMENT_OPEN
            transaction.f();
            // host is static and replaced on each tap. After an exchange it calls
            // loadMissions(false), which refreshes the point total but keeps the current grid.
            GiftDetailFragment.host = new GiftDetailFragment.GiftDetailHost() {
                @Override
                public void onGiftExchanged() {
                    fragment.loadMissions(false);
                }
            };
        }

    }
}
