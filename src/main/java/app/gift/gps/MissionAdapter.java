/*
 * Turns a JSON array of missions into grid cells, each with an image, a title with reward points
 * and a button. The button's label, colour, enabled state and tag depend on the mission's Kind.
 * getView attaches one GridItemClickListener per cell, and that listener reads the tag to choose
 * an action. submitRecord sends the record request that ClaimSuccessListener answers by firing the
 * static refreshCallback, which every adapter shares and which must be set before a response
 * arrives.
 */
package app.gift.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.json.JSONArray;
import org.json.JSONException;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

import app.common.Helpers;
import app.common.AppState;

public class MissionAdapter extends BaseAdapter {
  public final Context context;
  public final LayoutInflater inflater;
  /**
   * One mission object per cell; getCount follows its length.
   */
  public final JSONArray missions;
  public final myGlobalValue globalValue;
  /**
   * GridItemClickListener casts this to GpsMissionOpenListener, so it must be set to one before
   * the grid is tapped.
   */
  public ItemActionHandler itemActionHandler;

  /**
   * Static, so one callback serves all adapters; both response listeners cast it to
   * GpsMainReloadListener.
   */
  public static ClaimCallback refreshCallback;

  public MissionAdapter(Context context, JSONArray missions) {
    this.context = context;
    this.missions = missions;
    this.inflater = LayoutInflater.from(context);
    globalValue = (myGlobalValue) context.getApplicationContext();
  }

  public int getCount() {
    return missions.length();
  }

  public Object getItem(int arg0) {
    return null;
  }

  public long getItemId(int arg0) {
    return 0;
  }

  @SuppressLint({"UseCompatLoadingForDrawables"})
  public View getView(final int position, View convertView, ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.gpsmissiongridview_item, null);
    ImageView img = (ImageView) itemView.findViewById(R.id.imageView);
    TextView txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
    TextView txtDesc = (TextView) itemView.findViewById(R.id.txtDesc);
    Button btnSubmit = (Button) itemView.findViewById(R.id.btnSubmit);

    // These defaults stay when a key is absent or parsing stops early; an empty kind falls to the
    // default case and leaves the title blank.
    String missionId = "";
    String kind = "";
    String title = "";
    String desc = "";
    String links = "";
    String points = "";
    String checked = "";
    int friend = 0;
    String epiID = "";
    String listenTime = "";
    String listenShow = "";

    d.c.a.p.e_2 options = new d.c.a.p.e_2();
    // Radius in pixels for Glide's RoundedCorners transformation.
    int corner = 60;
    ((d.c.a.p.e_2) Helpers.centerCrop(options
        .j(R.mipmap.ic_launcher)
        .d(DiskCacheStrategy.NONE)
        .e(R.mipmap.ic_launcher), true))
        .p(new RoundedCorners(corner), true);

    try
    {
      // Img, ID, Kind, Title, Description and points are read with getString, which throws when a
      // key is missing, and the first failure skips every later read. E.g. a mission without
      // points keeps Kind and Title but gets no Checked, Friend, EpiID or Link values.
      d.c.a.b_2.d(context).m(missions.getJSONObject(position).getString("Img")).a(options).w(img);
      missionId = missions.getJSONObject(position).getString("ID");
      kind = missions.getJSONObject(position).getString("Kind");
      title = missions.getJSONObject(position).getString("Title");
      desc = missions.getJSONObject(position).getString("Description");
      points = missions.getJSONObject(position).getString("points");
      if (missions.getJSONObject(position).has("Checked")) {
        checked = missions.getJSONObject(position).getString("Checked");
      }
      if (missions.getJSONObject(position).has("Friend")) {
        // getInt throws if Friend is not a number, which also skips the keys after it.
        friend = missions.getJSONObject(position).getInt("Friend");
      }
      if (missions.getJSONObject(position).has("ListenTime")) {
        listenTime = missions.getJSONObject(position).getString("ListenTime");
      }
      if (missions.getJSONObject(position).has("ListenShow")) {
        listenShow = missions.getJSONObject(position).getString("ListenShow");
      }

      if (missions.getJSONObject(position).has("ShowID")) {
        missions.getJSONObject(position).getString("ShowID");
      }
      if (missions.getJSONObject(position).has("EpiID")) {
        epiID = missions.getJSONObject(position).getString("EpiID");
      }

      if (missions.getJSONObject(position).has("Link")) {
        links = missions.getJSONObject(position).getString("Link");
      }
    }
    catch (JSONException e) {
      e.printStackTrace();
    }

    // The image is sized from the screen width, e.g. a 1080 px screen gives a 1030 px image,
    // capped at 200 px high.
    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    img.getLayoutParams().width = screenWidth - 50;
    img.setMaxHeight(200);

    // Each known kind stores itself as the button tag for GridItemClickListener to match. Kinds 4
    // and 7 are disabled progress displays, and the default case sets no tag, so its button does
    // nothing.
    switch (kind) {
      case "1":
        // E.g. title "Daily" with points "10" shows "Daily", then "獎勵 ＋10" on a second line.
        txtTitle.setText(title+"\n獎勵 ＋"+points);
        btnSubmit.setBackground(context.getDrawable(R.drawable.bg_round_button_orange));
        // A claimed mission (Checked "Y") gets the same grey, disabled look that
        // RewardClaimListener applies after a claim.
        if(checked.equals("Y"))
        {
          btnSubmit.setText("已領取獎勵");
          btnSubmit.setTextColor(context.getResources().getColor(R.color.white));
          btnSubmit.setBackground(context.getDrawable(R.drawable.bg_round_button_gray));
          btnSubmit.setEnabled(false);
        }
        btnSubmit.setTag(kind);
        break;
      case "2": // 分享好友
        txtTitle.setText("累積好友數："+friend+"\n獎勵 ＋"+points);
        btnSubmit.setText("推薦好友");
        btnSubmit.setBackground(context.getDrawable(R.drawable.bg_round_button_orange));
        btnSubmit.setTag(kind);
        break;
      case "3": // 收聽節目
        txtTitle.setText(title+"\n獎勵 ＋"+points);
        btnSubmit.setText("立即收聽");
        btnSubmit.setTag(kind);
        break;
      case "4": // 累積收聽時數
        txtTitle.setText(title+"\n獎勵 ＋"+points);
        btnSubmit.setText("目前累積時數："+listenTime);
        btnSubmit.setTextColor(context.getResources().getColor(R.color.white));
        btnSubmit.setBackground(context.getDrawable(R.drawable.bg_round_button_gray));
        btnSubmit.setEnabled(false);
        btnSubmit.setTag(kind);
        break;
      case "5": // 輸入訂單編號
        txtTitle.setText(title+"\n獎勵 ＋"+points);
        btnSubmit.setText("輸入訂單編號");
        btnSubmit.setTag(kind);
        break;
      case "6": // 開啟連結
        txtTitle.setText(title+"\n獎勵 ＋"+points);
        btnSubmit.setText("立即前往");
        btnSubmit.setTag(kind);
        break;
      case "7": // 累積收聽節目數
        txtTitle.setText(title+"\n獎勵 ＋"+points);
        btnSubmit.setText("目前收聽節目數："+listenShow);
        btnSubmit.setTextColor(context.getResources().getColor(R.color.white));
        btnSubmit.setBackground(context.getDrawable(R.drawable.bg_round_button_gray));
        btnSubmit.setEnabled(false);
        btnSubmit.setTag(kind);
        break;
      default:
        txtTitle.setText("");
        break;
    }

    txtDesc.setText(desc);

    // The listener keeps the parsed IDs and link, so clicks need not read the JSON again.
    GridItemClickListener clickListener = new GridItemClickListener(this, itemView, position, btnSubmit, missionId, epiID, links);
    itemView.setOnClickListener(clickListener);
    btnSubmit.setOnClickListener(clickListener);

    return itemView;
  }

  /**
   * Sends the mission record request; a successful response triggers the refresh callback.
   */
  public static void submitRecord(final MissionAdapter adapter, final String missionID) {
    Context context = adapter.context;
    // This is the same URL as the claim branch in GridItemClickListener, but here
    // ClaimSuccessListener handles the response and ErrorListener drops failures.
    String url = context.getString(R.string.GPS_SetRecord) + "userid=" + AppState.userId + "&missionid=" + missionID + "";
    d.a.c.i_2 queue = c.p.g0.a.z(context);
    d.a.c.h_2 jsonReq = new d.a.c.p.a
        (0
            , url, null
            , new ClaimSuccessListener(adapter)
            , new ErrorListener(adapter));
    jsonReq.m_3 = new d.a.c.c_2(0, 0, 1.0F);
    queue.a(jsonReq);
  }

  /**
   * Both listeners cast the holder to GpsMainReloadListener, so that is the implementation they
   * require.
   */
  public interface ClaimCallback {
    void onClaim();
  }

  public interface ItemActionHandler {
    void onItemAction(int position, View clickedView) throws JSONException;
  }
}
