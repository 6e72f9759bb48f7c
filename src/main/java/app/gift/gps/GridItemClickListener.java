/*
 * Handles taps on one mission cell. A tap on the cell goes to the adapter's item handler. A tap on
 * the button is dispatched by the button's tag, which MissionAdapter.getView sets to the mission
 * kind, to claim a reward, share a referral code, play an episode, open the order-number form or
 * open a link. Network branches queue a request, and RewardClaimListener or ShareListener handles
 * its response.
 */
package app.gift.gps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import c.m.b.c0;

import org.json.JSONException;

import tw.bridanex.R;

import app.common.AppState;

public class GridItemClickListener implements View.OnClickListener {
  public final MissionAdapter adapter;
  public final View itemView;
  public final int position;
  public final Button button;
  public final String missionId;
  public final String episodeId;
  public final String link;

  public GridItemClickListener(MissionAdapter adapter, View itemView, int position, Button button, String missionId, String episodeId, String link) {
    this.adapter = adapter;
    this.itemView = itemView;
    this.position = position;
    this.button = button;
    this.missionId = missionId;
    this.episodeId = episodeId;
    this.link = link;
  }

  @Override
  public void onClick(View v) {
    if (adapter.context == null) return;
    // Grid cell touched
    if (v.equals(itemView))
    {
      try {
        ((GpsMissionOpenListener)adapter.itemActionHandler).onItemAction(position, v);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    // Grid button touched
    if (v.equals(button))
    {
      // 如果這次點選的是[當前項目]的[按鈕]
      if ("1".equals(button.getTag())) // 領取獎勵
      {
        // The resource string is a URL prefix and the query is appended directly, e.g. prefix +
        // "userid=42&missionid=7"; RewardClaimListener then greys this button.
        String url = adapter.context.getString(R.string.GPS_SetRecord) + "userid=" + AppState.userId + "&missionid=" + missionId + "";
        d.a.c.i_2 queue = c.p.g0.a.z(adapter.context);
        d.a.c.h_2 jsonReq = new d.a.c.p.a
            (0
                , url, null
                , new RewardClaimListener(this), new d.a.c.j_2.a() {
          @Override
          public void a(d.a.c.n.g_2 error) {}
        });
        jsonReq.m_3 = new d.a.c.c_2(0, 0, 1.0F);
        queue.a(jsonReq);
      }

      if ("2".equals(button.getTag())) // 分享給好友
      {
        String url = adapter.context.getString(R.string.GetMemberData) + "userid=" + AppState.userId;
        d.a.c.i_2 queue = c.p.g0.a.z(adapter.context);
        d.a.c.h_2 jsonReq = new d.a.c.p.a
            (0
                , url, null
                , new ShareListener(this)
                , new d.a.c.j_2.a() {
          @Override
          public void a(d.a.c.n.g_2 error) {}
        });
        jsonReq.m_3 = new d.a.c.c_2(0, 0, 1.0F);
        queue.a(jsonReq);
      }

      if ("3".equals(button.getTag())) // 立即收聽
      {
        // The record is queued before the episode loads; its response arrives later and fires the
        // refresh callback.
        adapter.submitRecord(adapter, missionId);
        adapter.globalValue.loadEpisode(adapter.context, episodeId);
      }

      if ("5".equals(button.getTag())) // 輸入訂單編號
      {
        c.m.b.m_2 fragment = new OrderNumberFragment();
        Bundle arguments = new Bundle();
        arguments.putString("missionid", missionId);
        fragment.D0(arguments);

        // The adapter's context must be the activity type cast here.
        c0 fragmentManager = ((c.b.c.g_2)adapter.context).p();
        c.m.b.a fragmentTransaction = new c.m.b.a(fragmentManager);
        fragmentTransaction.q(fragmentManager.J("gpsMainFragment"));
        fragmentTransaction.c(R.id.frame_layout, fragment);
        fragmentTransaction.e(null);
        fragmentTransaction.f = 4097;
        fragmentTransaction.f();
      }

      if ("6".equals(button.getTag())) // 開啟連結
      {
        // The record is queued even if no app can open the link.
        adapter.submitRecord(adapter, missionId);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        try {
          adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
