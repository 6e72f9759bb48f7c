/*
 * Shows one points-redemption mission described by a JSON string and wires its single action
 * button. S reads the JSON from the "json" argument, W inflates the layout, and q0 parses the JSON
 * into a title, description, image and a button whose look and Tag depend on the "Kind" value. The
 * click handler later branches on that Tag. Claim, listen and link actions go through postRecord,
 * whose MissionResponseListener restyles submitButton and calls the shared static doneListener. X
 * and the home branch of f0 give the bar the title "集點兌換" on white, while m0 blanks the title and
 * makes the bar transparent.
 */
package app.gift.gps;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.common.Helpers;
import app.common.AppState;

import c.b.c.t;
import c.m.b.c0;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class GpsMissionFragment extends c.m.b.m_2 {
    /**
     * Shared by every instance; MissionResponseListener calls it after every record response, so
     * it must be set before any record request returns.
     */
    public static DoneCallback doneListener;

    public View rootView;
    public TextView titleView;
    public TextView descView;
    public Button submitButton;
    /**
     * Raw mission JSON taken from the "json" argument; stays null when the fragment has no
     * arguments.
     */
    public String missionJson;

    /**
     * Application object, used only for loadEpisode on a Kind 3 click.
     */
    public myGlobalValue globalValue;

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        // The tag "gpsMissionFragment" logged here is the same name the Kind 5 click passes to
        // fm.J.
        AppState.logScreenView(this.o(),"任務列表","gpsMissionFragment");
        Bundle bundle = this.l;
        if (bundle != null) {
            missionJson = bundle.getString("json");
        }
        // The cast holds only if the app's Application class is myGlobalValue; otherwise it throws
        // ClassCastException.
        globalValue = (myGlobalValue) o().getApplicationContext();
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root gets no layout params from container.
        rootView = inflater.inflate(R.layout.gps_mission_fragment, null);

        return rootView;
    }

    @Override
    public void X() {
        // Same bar set-up as the home branch of f0: title "集點兌換", white background and c(false),
        // reversing what m0 applies.
        super.X();

        ((c.b.c.g_2) l()).u().d();
        if (((c.b.c.g_2) l()).u() != null) {
            ((t) ((c.b.c.g_2) l()).u()).g.setTitle("集點兌換");
        }

        ((c.b.c.g_2) l()).u().c(false);
        c.b.c.a actionBar = ((c.b.c.g_2) l()).u();
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#ffffff"));
        ((t) actionBar).f.setPrimaryBackground(colorDrawable);
    }

    @Override
    public boolean f0(MenuItem item) {
        // Only android.R.id.home is handled; any other item returns false untouched.
        switch (item.getItemId()) {
            case android.R.id.home:
                // When l() is null nothing runs, but true is still returned.
                if (l() != null) {
                    // After the back press the bar is put back into the same state X sets.
                    l().onBackPressed();

                    ((c.b.c.g_2) l()).u().d();
                    if (((c.b.c.g_2) l()).u() != null) {
                        ((t) ((c.b.c.g_2) l()).u()).g.setTitle("集點兌換");
                    }

                    ((c.b.c.g_2) l()).u().c(false);
                    c.b.c.a actionBar = ((c.b.c.g_2) l()).u();
                    ColorDrawable colorDrawable
                            = new ColorDrawable(Color.parseColor("#ffffff"));
                    ((t) actionBar).f.setPrimaryBackground(colorDrawable);
                    this.F0(true);
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    public void m0() {
        // Puts the bar into this screen's state: empty title, transparent background and a back
        // arrow tinted black.
        super.m0();

        ((c.b.c.g_2) l()).u().d();
        if (((c.b.c.g_2) l()).u() != null) {
            ((t) ((c.b.c.g_2) l()).u()).g.setTitle("");
        }

        c.b.c.a actionBar = ((c.b.c.g_2) l()).u();
        ColorDrawable colorDrawable = new ColorDrawable(0);  //這裡設透明
        ((t) actionBar).f.setPrimaryBackground(colorDrawable);

        ((c.b.c.g_2) l()).u().c(true);  //actionbar左上角返回鍵
        Drawable upArrow = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);  //返回鍵icon
        upArrow.setColorFilter(c.i.c.a.getColor(l(),
                R.color.black), PorterDuff.Mode.SRC_ATOP);  //更改icon顏色顯示
        ((t) ((c.b.c.g_2) l()).u()).g.t(upArrow);  //更改左上角返回鍵icon
        this.F0(true);  //fragment取得選單控制權
    }

    @Override
    public void q0(View view, Bundle savedInstanceState) {
        // Views are kept in fields so MissionResponseListener can restyle submitButton after a
        // claim.
        titleView = (TextView) view.findViewById(R.id.textTitle);
        submitButton = (Button) view.findViewById(R.id.btnSumit);
        descView = (TextView) view.findViewById(R.id.textDesc);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        // Image options: DiskCacheStrategy.NONE, the ic_launcher mipmap passed to j and e,
        // Helpers.centerCrop, and RoundedCorners with a radius of 60.
        d.c.a.p.a<d.c.a.p.e_2> options = new d.c.a.p.e_2();
        ((d.c.a.p.e_2) Helpers.centerCrop(options
                .j(R.mipmap.ic_launcher)
                .d(DiskCacheStrategy.NONE)
                .e(R.mipmap.ic_launcher), true))
                .p(new RoundedCorners(60), true);

        // Every value defaults to "", so anything not read before a JSONException stays empty;
        // with missionType empty the switch takes its default case and shows no title.
        String missionTitle = "";
        String missionId = "";
        String missionType = "";
        String missionPoints = "";
        String imgUrl = "";
        String desc = "";
        String checked = "";
        String listenTime = "";
        String listenShow = "";
        String showId = "";
        String epiId = "";
        String link = "";
        JSONObject jObj = null;

        try {
            // Required keys use getString, which throws JSONException for a missing key, so
            // reading stops at the first one absent. Example: JSON without "Title" still loads the
            // image and sets missionId, but points, Description and Kind stay "", so the title
            // ends up blank.
            jObj = new JSONObject(missionJson);
            imgUrl = jObj.getString("Img");
            // The image request starts before any other key is read, so it runs even when a later
            // key is missing.
            d.c.a.b_2.d(o()).m(imgUrl).a(options).w(imageView);

            missionId = jObj.getString("ID");
            missionTitle = jObj.getString("Title");
            missionPoints = jObj.getString("points");
            desc = jObj.getString("Description");
            // Set inside the try, so descView keeps its layout text when parsing fails earlier.
            descView.setText(desc);
            missionType = jObj.getString("Kind");
            // Optional keys are read only when present; otherwise they keep their "" default.
            if(jObj.has("Checked")){
                checked = jObj.getString("Checked");
            }
            if(jObj.has("ListenTime")){
                listenTime = jObj.getString("ListenTime");
            }
            if(jObj.has("ListenShow")){
                listenShow = jObj.getString("ListenShow");
            }
            if(jObj.has("ShowID")){
                showId = jObj.getString("ShowID");
            }
            if(jObj.has("EpiID")){
                epiId = jObj.getString("EpiID");
            }
            if(jObj.has("Link")){
                link = jObj.getString("Link");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Kind picks the button text, colour and Tag, and the Tag is what onClick branches on.
        // Kinds 1 and 3 to 7 append the reward line: Title "Check in" with points "10" gives
        // "Check in\n獎勵 ＋10".
        switch (missionType){
            case "1":
                missionTitle = missionTitle + "\n獎勵 ＋" + missionPoints;
                submitButton.setBackground(o().getDrawable(R.drawable.bg_round_button_orange));

                // Checked "Y" shows the reward as already claimed (grey, white text, disabled),
                // the same state MissionResponseListener applies after a successful claim.
                if(checked.equals("Y")){
                    submitButton.setText("已領取獎勵");
                    submitButton.setTextColor(o().getResources().getColor(R.color.white));
                    submitButton.setBackground(o().getDrawable(R.drawable.bg_round_button_gray));
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setText("領取獎勵");
                }

                submitButton.setTag("1");
                break;
            case "2":
                // Kind 2 replaces the title with a friend count that is always the literal "0",
                // followed by the reward line.
                missionTitle = "累積好友數：" + "0" + "\n獎勵 ＋" + missionPoints;
                submitButton.setText("推薦好友");
                submitButton.setBackground(o().getDrawable(R.drawable.bg_round_button_orange));
                submitButton.setTag("2");
                break;
            case "3":
                missionTitle = missionTitle + "\n獎勵 ＋" + missionPoints;
                submitButton.setText("立即收聽");
                submitButton.setBackground(o().getDrawable(R.drawable.bg_round_button_blue));
                submitButton.setTag("3");
                break;
            case "4":
                missionTitle = missionTitle + "\n獎勵 ＋" + missionPoints;
                // Kinds 4 and 7 only show progress: the button displays ListenTime or ListenShow
                // and is disabled, and onClick has no branch for their Tags.
                submitButton.setText("目前累積時數：" + listenTime);
                submitButton.setTextColor(o().getResources().getColor(R.color.white));
                submitButton.setBackground(o().getDrawable(R.drawable.bg_round_button_gray));
                submitButton.setEnabled(false);
                submitButton.setTag("4");
                break;
            case "5":
                missionTitle = missionTitle + "\n獎勵 ＋" + missionPoints;
                submitButton.setText("輸入訂單編號");
                submitButton.setBackground(o().getDrawable(R.drawable.bg_round_button_blue));
                submitButton.setTag("5");
                break;
            case "6":
                missionTitle = missionTitle + "\n獎勵 ＋" + missionPoints;
                submitButton.setText("立即前往");
                submitButton.setBackground(o().getDrawable(R.drawable.bg_round_button_blue));
                submitButton.setTag("6");
                break;
            case "7":
                missionTitle = missionTitle + "\n獎勵 ＋" + missionPoints;
                submitButton.setText("目前收聽節目數：" + listenShow);
                submitButton.setTextColor(o().getResources().getColor(R.color.white));
                submitButton.setBackground(o().getDrawable(R.drawable.bg_round_button_gray));
                submitButton.setEnabled(false);
                submitButton.setTag("7");
                break;
            default:
                // An unknown Kind blanks the title and sets no Tag; the button keeps its layout
                // text and background.
                missionTitle = "";
                break;
        }

        titleView.setText(missionTitle);

        // Effectively final copies for the anonymous listener, because the originals are
        // reassigned above.
        String finalMissionId = missionId;
        String finalEpiId = epiId;
        String finalLink = link;
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                * Tag 1 領取獎勵
                * Tag 2 推薦好友
                * Tag 3 收聽
                * Tag 4 收聽累積
                * Tag 5 輸入訂單號
                * Tag 6 開啟連結
                * Tag 7 收聽節目數
                */
                String gpsMissionUrl = "";
                String actionType = "";
                String mission_id = finalMissionId;
                // The Tag checks are separate ifs, but each button carries one Tag, so at most one
                // branch runs.
                if(submitButton.getTag().equals("1")){
                    actionType = "1";
                    // Kind 1 claim; the record response turns the button grey and disables it.
                    postRecord(GpsMissionFragment.this, actionType, mission_id);
                }
                if(submitButton.getTag().equals("2")){
                    // Kind 2 fetches member data for AppState.userId to get the PromotCode for the
                    // share text.
                    gpsMissionUrl = o().getString(R.string.GetMemberData) + "userid=" + AppState.userId;
                    d.a.c.i_2 rq = c.p.g0.a.z(o());
                    d.a.c.h_2 memberRequest = new d.a.c.p.a(0, gpsMissionUrl, null,
                            new d.a.c.j_2.b_2() {
                                @Override
                                public void a(Object response) {
                                    JSONObject jObj = (JSONObject) response;
                                    // A response without PromotCode throws JSONException before
                                    // startActivity, so nothing is shared.
                                    try {
                                        //分享訊息
                                        // 產生一個 Intent 物件，設定 Action 為 ACTION_SEND
                                        Intent it = new Intent();
                                        it.setAction(Intent.ACTION_SEND);

                                        // 設定分享的內容(標題)
                                        it.putExtra(Intent.EXTRA_SUBJECT, "好好聽FM");

                                        // 設定分享的內容(訊息)
                                        it.putExtra(
                                                Intent.EXTRA_TEXT,
                                                "您好，邀請您下載好好聽FM，請在『帳號->登入->我的推薦碼』請輸入我的推薦碼：" + jObj.getString("PromotCode") + "\n"
                                                        + o().getString(R.string.DownLoadAppUrl)
                                        );

                                        // 設定分享格式為「文字」
                                        it.setType("text/plain");

                                        // 呼叫 Intent 來啟動其他 App
                                        Intent chooser = Intent.createChooser(it, null);
                                        // The chooser is created with a null title, so the
                                        // platform's default heading is shown.
                                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        o().startActivity(chooser);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new d.a.c.j_2.a() {
                        // Failures of the member-data request are dropped without any message to
                        // the user.
                        @Override
                        public void a(d.a.c.n.g_2 error) {

                        }
                    });
                    // Same request settings as postRecord: m_3 gets a c_2 built from (0, 0, 1.0F)
                    // before the request goes to rq.a.
                    memberRequest.m_3 = new d.a.c.c_2(0, 0, 1.0F);
                    rq.a(memberRequest);
                }
                if(submitButton.getTag().equals("3")){
                    actionType = "3";
                    postRecord(GpsMissionFragment.this, actionType, mission_id);

                    // The episode loads at once from finalEpiId, without waiting for the record
                    // response.
                    globalValue.loadEpisode(o(),finalEpiId);
                }
                if(submitButton.getTag().equals("5")){
                    OrderNumberFragment dialogFragment = new OrderNumberFragment();
                    c.m.b.m_2 currentFragment = new OrderNumberFragment();
                    Bundle args = new Bundle();
                    // The mission id reaches the order-number screen as the "missionid" argument.
                    args.putString("missionid", finalMissionId);
                    currentFragment.D0(args);
                    c0 fm = ((MainActivity)o()).p();
                    c.m.b.a fragmentTransaction = new c.m.b.a(fm);
                    // fm.J gets the name "gpsMissionFragment", the one S logs; the new screen is
                    // placed in R.id.frame_layout under "gpsInputOrderNoFragment".
                    fragmentTransaction.q(fm.J("gpsMissionFragment"));
                    fragmentTransaction.h(R.id.frame_layout, currentFragment, "gpsInputOrderNoFragment", 1);
                    fragmentTransaction.e(null);
                    fragmentTransaction.f = 4097;  //開啟頁面的轉場動畫
                    fragmentTransaction.f();

                    dialogFragment.listener = new DoneCallback() {
                        @Override
                        public void onComplete() {
                            Log.d("", "輸入訂單編號成功");

                            doneListener.onComplete();
                        }
                    };
                }
                if(submitButton.getTag().equals("6")){
                    actionType = "6";
                    postRecord(GpsMissionFragment.this, actionType, mission_id);

                    // Kind 6 opens Link with ACTION_VIEW independently of the record post, so the
                    // link opens even if the post fails.
                    Intent intent =  new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(finalLink);
                    intent.setData(uri);
                    L0(intent);
                }
            }
        });
    }

    public interface DoneCallback {
        public void onComplete();
    }

    public static void postRecord(final GpsMissionFragment fragment, final String type, String missionId) {
        // Example: userId "u1" and missionId "42" append "userid=u1&missionid=42" to the
        // GPS_SetRecord string.
        String url = fragment.H(R.string.GPS_SetRecord);
        url += "userid=" + AppState.userId + "&missionid=" + missionId + "";
        d.a.c.i_2 rq = c.p.g0.a.z(fragment.o());

        // MissionResponseListener carries type so the response knows whether to restyle
        // submitButton.
        d.a.c.h_2 jsonObjectRequest = new d.a.c.p.a(0, url, null,
                new MissionResponseListener(fragment, type), new MissionErrorListener(fragment));
        jsonObjectRequest.m_3 = new d.a.c.c_2(0, 0, 1.0F);
        rq.a(jsonObjectRequest);
    }

}
