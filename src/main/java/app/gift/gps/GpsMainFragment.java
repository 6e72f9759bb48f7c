/*
 * Shows the user's point total and a grid of either point missions or exchangeable gifts, switched
 * by a two-button segmented control that sets rewardType. loadMissions fetches the list for the
 * current rewardType, writes totalPoints and its label, and when asked passes the array to
 * populateGrid, which picks the adapter and attaches this package's tap listeners. loadMemberData
 * separately sets hasPhone and hasEmail, which GpsGiftOpenListener checks before a kind "2" gift.
 * firstLoad makes the first m0 call do the initial loads; after that, o0 repeats them. S creates
 * missionIds and appGlobal, which the loads and populateGrid use.
 */
package app.gift.gps;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import c.b.c.g_2;
import c.b.c.t;
import c.m.b.m_2;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppState;

import tw.bridanex.MainActivity;
import tw.bridanex.MyWebView;
import tw.bridanex.R;
import tw.bridanex.SignUpActivity;
import tw.bridanex.myGlobalValue;

public class GpsMainFragment extends m_2 implements RadioGroup.OnCheckedChangeListener
{
    /**
     * Last URL built by loadMissions: the list endpoint followed directly by the user ID.
     */
    public String requestUrl="";
    /**
     * Starts true; m0 clears it on its first call, and from then on o0 also reloads missions and
     * member data.
     */
    public boolean firstLoad=true;
    public myGlobalValue appGlobal;
    public GridView missionGrid;
    /**
     * Set from the Total field of each loadMissions response and handed to GiftDetailFragment in
     * its bundle.
     */
    public int totalPoints=0;
    public TextView totalPointText;
    /**
     * "1" selects missions and "2" gifts. onCheckedChanged sets it, and both the request URL and
     * populateGrid's adapter choice read it.
     */
    public String rewardType="1"; //集點活動
    /**
     * Tap listeners index this list and the adapter's array with the same position, so
     * populateGrid rebuilds it from that array.
     */
    public ArrayList<String> missionIds;
    /**
     * Both start true, so gift taps pass the profile checks until loadMemberData sees an empty
     * Phone or Email.
     */
    public boolean hasPhone=true;
    public boolean hasEmail=true;
    public static final int defaultKind = 0;
    public SlidingUpPanelLayout slidingPanel;

    @Override
    public void m0() {
        super.J=true;
        ((g_2) l()).u().d();
        if (((g_2) l()).u() != null) ((t) ((g_2) l()).u()).g.setTitle("集點兌換");
        ((g_2) l()).u().c(false); //返回鍵
        c.b.c.a actionBar = ((g_2) l()).u(); //change background color of ActionBar

        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#ffffff"));
        ((t) actionBar).f.setPrimaryBackground(colorDrawable);
        F0(true);
        // Clearing the flag before loading hands later reloads to o0, so this block runs the
        // initial loads once per fragment instance.
        if (firstLoad) {
            firstLoad = false;
            loadMissions(true);
            loadMemberData();

        }

    }

    @Override
    public void o0() {
        super.J = true;
        // drop the third child of the third bottom navigation item
        FrameLayout tab = (BottomNavigationItemView) ((BottomNavigationMenuView) ((MainActivity) o()).bottomNav.getChildAt(0)).getChildAt(2);
        tab.removeView(tab.getChildAt(2));
        if (!firstLoad) {
            loadMissions(true);
            loadMemberData();
        }
        slidingPanel = (SlidingUpPanelLayout) ((MainActivity)o()).findViewById(R.id.sliding_layout);
        // Only a HIDDEN panel is collapsed; an expanded or collapsed panel keeps its state.
        if(slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN)
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        // The application context is cast to myGlobalValue, which supplies the network check and
        // the dialogs used throughout.
        appGlobal=(myGlobalValue) this.l().getApplicationContext();
        missionIds=new ArrayList<>();
    }

    @Override
    public View W(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gps_main_fragment, container, false);
        SegmentedGroup segmentedGroup = (SegmentedGroup) view.findViewById(R.id.segmented2);
        // button21 is checked before the listener is attached, so this initial selection does not
        // reach onCheckedChanged. rewardType stays at its default "1" with no extra load.
        segmentedGroup.check(R.id.button21);
        segmentedGroup.setOnCheckedChangeListener(this);
        missionGrid=(GridView)view.findViewById(R.id.gps_mission_gridView);
        totalPointText = (TextView) view.findViewById(R.id.txtTotalPoint);
        int screenWidth = o().getResources().getDisplayMetrics().widthPixels;
        // Label width is the screen width in pixels minus 30.
        totalPointText.setWidth(screenWidth - 30);
        View.OnClickListener OnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!appGlobal.isNetworkConnected()) {
                    Drawable icon = D().getDrawable(R.drawable.msg_error);
                    appGlobal.showDialog("沒有網際網路", icon,o());
                } else {
                    // Only the points label opens the record page, which shows the user's point
                    // record in MyWebView with the user ID as the id parameter.
                    if (v.equals(totalPointText)) {
                        Intent intent = new Intent(o(), MyWebView.class);
                        Bundle bundle = new Bundle();
                        String _detailUrl = "https://www.app.example/GetgpsRecord.html?id="+AppState.userId;
                        bundle.putString("title", "點數記錄");
                        bundle.putString("url", _detailUrl);
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        o().startActivity(intent);
                    }
                }

            }
        };
        totalPointText.setOnClickListener(OnClickListener);

        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String tempType;
        // button21 maps to missions ("1") and button22 to gifts ("2"). Any other id returns before
        // rewardType or the grid changes.
        switch (checkedId) {
            case R.id.button21:
                tempType="1";
                break;
            case R.id.button22:
                tempType="2";
                break;
            default:
                return;
        }
        rewardType=tempType;
        // Passes true so populateGrid rebuilds the grid for the newly selected list.
        loadMissions(true);

    }


    /**
     * Static, with the host passed in, so response callbacks can call it. A null host.o() means no
     * view is touched.
     */
    public static void populateGrid(GpsMainFragment host, JSONArray missions){
        if (host.o() == null) {
            return; // 已離開頁面，不再更新 UI
        }
        // 紀錄任務 ID，供點擊時記錄使用
        host.missionIds.clear();
        // IDs are collected in array order; a row whose ID can't be read is logged and left out.
        for(int i=0;i<missions.length();i++){
            try {
                JSONObject jsonObject=missions.getJSONObject(i);
                host.missionIds.add(jsonObject.getString("ID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Missions show one per row through MissionAdapter; gifts show two per row through
        // GiftGridAdapter, built on the application context.
        if(host.rewardType.equals("1")){//集點活動
            MissionAdapter missionAdapter = new MissionAdapter(host.o(), missions);
            host.missionGrid.setNumColumns(1);
            host.missionGrid.setAdapter(missionAdapter);
            // refreshCallback is static, so the most recently populated host receives the reload.
            MissionAdapter.refreshCallback = new GpsMainReloadListener(host);
            missionAdapter.itemActionHandler = new GpsMissionOpenListener(host, missions);

        }else {//點數交換
            GiftGridAdapter giftGridAdapter=new GiftGridAdapter(host.appGlobal.getApplicationContext(), missions);
            host.missionGrid.setNumColumns(2);
            host.missionGrid.setAdapter(giftGridAdapter);
            giftGridAdapter.itemClickListener = new GpsGiftOpenListener(host, missions);
        }
    }

    public final void loadMemberData() {

        // The GetMemberData string resource is joined directly to "userid=" and the user ID.
        String url = H(R.string.GetMemberData) + "userid=" + AppState.userId;
        d.a.c.i_2 apiClient = c.p.g0.a.z(o());
        // method 0: GET
        d.a.c.h_2 request = new d.a.c.p.a(0, url, null,
                new d.a.c.j_2.b_2() {
                    @Override
                    public void a(Object response) {
                        JSONObject data = (JSONObject) response;
                        try {
                            // An empty Phone or Email clears the matching flag and a filled one
                            // sets it; GpsGiftOpenListener checks them before a kind "2" gift. A
                            // missing Phone key throws before Email is checked.
                            hasPhone = !data.getString("Phone").equals("");
                            hasEmail = !data.getString("Email").equals("");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new d.a.c.j_2.a() {
            @Override
            public void a(d.a.c.n.g_2 error) {
                // request errors are ignored
            }
        });

        request.m_3 = new d.a.c.c_2(0, 0, 1.0F);
        apiClient.a(request);

    }

    public final void loadMissions(final boolean reload) {
        // Three exclusive outcomes: no network shows a dialog, and an empty user ID opens
        // SignUpActivity titled 登入. Only otherwise is a request sent and the screen view logged.
        if (!appGlobal.isNetworkConnected()) {
            Drawable icon = D().getDrawable(R.drawable.msg_error);
            appGlobal.showDialog("沒有網際網路", icon,o());
        } else if (AppState.userId.equals("")) {
            Intent intent = new Intent(x0(), SignUpActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "登入");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            x0().startActivity(intent);
        }else{
            // rewardType "2" uses GPS_GetGift and any other value uses GPS_GetMissions. The user
            // ID is appended with no separator.
            String url = (rewardType.equals("2")) ? H(R.string.GPS_GetGift) : H(R.string.GPS_GetMissions);
            requestUrl = url + AppState.userId;
            d.a.c.i_2 apiClient = c.p.g0.a.z(w0().getApplicationContext());
            // method 0: GET
            d.a.c.h_2 request = new d.a.c.p.a(0, requestUrl, null,
                    new d.a.c.j_2.b_2() {
                        @Override
                        public void a(Object response) {
                            JSONObject data = (JSONObject) response;
                            try {
                                // Total is read and shown before result is checked, so the label
                                // updates even when result is false. A missing Total throws and
                                // skips everything after it.
                                totalPoints = data.getInt("Total");
                                String msg = "目前點數： " + totalPoints + "【按此可查詢記錄】";
                                totalPointText.setText(msg);
                                Log.d("gpsMainFragment", ""+totalPoints);
                                if(!data.getBoolean("result")){
                                    if (o() == null) return; // 已離開頁面
                                    Drawable icon = D().getDrawable(R.drawable.msg_error);
                                    appGlobal.showDialog("沒有網際網路", icon, x0());
                                }else {
                                    // With reload false only the point total changes, and the grid
                                    // and its listeners stay as they are. The claim, exchange and
                                    // mission-done callbacks in this package all pass false.
                                    if(reload) {
                                        JSONArray missions = data.getJSONArray("data");
                                        populateGrid(GpsMainFragment.this, missions);
                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new d.a.c.j_2.a() {
                @Override
                public void a(d.a.c.n.g_2 error) {
                    // request errors are ignored
                }
            });

            request.m_3 = new d.a.c.c_2(0, 0, 1.0F);
            apiClient.a(request);
            // Logged once for every request sent, including the point-only reloads.
            AppState.logScreenView(this.o(), "集點兌換", "gpsMainFragment");
        }

    }


}
