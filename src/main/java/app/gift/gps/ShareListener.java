/*
 * Handles the member-data response for the share button by opening a share chooser with a referral
 * message that holds the user's PromotCode and the download link.
 */
package app.gift.gps;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;

public class ShareListener implements d.a.c.j_2.b_2 {
  public final GridItemClickListener clickListener;

  public ShareListener(GridItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void a(Object value) {
    // data is: PromotCode
    JSONObject data = (JSONObject) value;
    try {
      // start share intent
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_SUBJECT, "範例電台");
      // A missing PromotCode throws before startActivity, so no chooser appears and the error is
      // only printed.
      intent.putExtra(Intent.EXTRA_TEXT, "您好，邀請您下載範例電台，請在『帳號->登入->我的推薦碼』請輸入我的推薦碼：" + data.getString("PromotCode") + "\n" + clickListener.adapter.context.getString(R.string.DownLoadAppUrl));
      intent.setType("text/plain");
      Intent chooser = Intent.createChooser(intent, null);
      // NEW_TASK lets the chooser start even when the context is not an activity.
      chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      clickListener.adapter.context.startActivity(chooser);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
