/*
 * Handles the response to the claim request from GridItemClickListener. It gives the tapped button
 * the grey, disabled "claimed" look, then fires the shared refresh callback.
 */
package app.gift.gps;

import org.json.JSONObject;

import tw.bridanex.R;

public class RewardClaimListener implements d.a.c.j_2.b_2 {
  public final GridItemClickListener clickListener;

  public RewardClaimListener(GridItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void a(Object value) {
    // data is a JSONObject
    JSONObject data = (JSONObject) value;

    // Change button appearance
    clickListener.button.setText("已領取獎勵");
    clickListener.button.setTextColor(clickListener.adapter.context.getResources().getColor(R.color.white));
    clickListener.button.setBackground(clickListener.adapter.context.getDrawable(R.drawable.bg_round_button_gray));
    // Disabling blocks further taps, so this button cannot send the claim twice.
    clickListener.button.setEnabled(false);

    // notify the refresh callback
    ((GpsMainReloadListener)MissionAdapter.refreshCallback).onClaim();
  }
}
