/*
 * Builds the home tab: it restores the unfinished play queue from the local TNowPlay table, wires
 * the four shortcut buttons and the swipe-to-refresh gesture, and then requests the home JSON. The
 * response callback fills the points text, stores the record and mission seconds in AppState, may
 * add a badge to the activity's bottom navigation, and posts one Handler task per JSON array, each
 * 300 ms later, to fill the banners, kind list, ads, now-playing list, sections and full-screen
 * ad. applySelection, which the school and edc login dialogs call back, saves the chosen id to
 * SQLite and AppState and then switches the frame to that area's main fragment. The other
 * shortcuts and menu items use the same kind of transaction, keyed by the "Tab1Fragment" tag.
 */
package tw.bridanex.ui.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import c.b.c.t;
import c.m.b.c0;
import c.m.b.m_2;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.smarteist.autoimageslider.SliderView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import com.android.volley.Request;
import d.a.c.h_2;
import d.a.c.i_2;
import d.a.c.j_2;
import d.a.c.n.g_2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.subject.list.SubjectItem;
import app.corp.ui.CorpMainFragment;
import edc.fragment.EdcLoginFragment;
import edc.fragment.EdcMainFragment;
import app.home.AdDialogTask;
import app.home.BannerLoader;
import app.home.BannerUpdateTask;
import app.home.FacebookLogoutListener;
import app.home.GoogleLogoutListener;
import app.home.KindListFragment;
import app.home.KindListLoader;
import app.home.KindPageLoader;
import app.home.NowPlayLoader;
import app.home.SectionedListAdapter;
import app.home.SectionsLoadTask;
import app.home.SliderAdapter;
import app.corp.model.Episode;
import school.ui.SchoolLoginFragment;
import school.ui.SchoolMainFragment;
import app.search.SearchFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.SignUpActivity;
import tw.bridanex.myGlobalValue;

/**
 * Acts as the callback target for the sectioned list adapter and for both login dialogs; those
 * dialogs reach it through static fields set just before they are shown.
 */
public class Tab1Fragment extends m_2
        implements SectionedListAdapter.Listener, SchoolLoginFragment.LoginTarget, EdcLoginFragment.TabCallback {

    public RecyclerView horizontalList = null;
    public RecyclerView newList = null;
    public RecyclerView playListView = null;
    public RecyclerView myList = null;
    /**
     * Public view and data fields here are read and filled by the loader tasks, which get this
     * fragment as a constructor argument.
     */
    public ArrayList<String> names=new ArrayList<>();

    public ImageButton kindButton;
    public ImageButton schoolButton;
    public ImageButton corpButton;
    public ImageButton buyButton;
    public TextView totalText;
    public ImageView adImage;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Raw List elements; whatever fills this decides the element types.
     */
    public List<List> lists;
    public List<Episode> nowPlayList;
    public SliderView bannerSlider;
    public SliderAdapter adapter;
    public NestedScrollView scrollView;
    public myGlobalValue globalValue;
    public ArrayList<SubjectItem> items;
    public SlidingUpPanelLayout slidingPanel;

    /**
     * Opened in W only to read TNowPlay, and closed there once the cursor is read.
     */
    public DatabaseHelper dbHelper=null;
    public SQLiteDatabase database;
    public SectionedRecyclerViewAdapter dataSource;

    /**
     * Loads the home screen from the index API. It stops early with a dialog when offline or when
     * the stored user id is a Facebook or Google id. Otherwise it queues one GET and lets the
     * success and error callbacks hide the progress dialog and the swipe spinner.
     */
    public void loadHomeData() {
        // Stays empty if the package lookup below throws, so the version parameter would then be
        // sent blank.
        String versionName = "";
        PackageManager pm = o().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(o().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Returns before the progress dialog is created, so nothing is left to dismiss on this
        // path.
        if(!globalValue.isNetworkConnected()){ // 檢查網路錯誤
            Drawable icon = D().getDrawable(R.drawable.msg_error);
            globalValue.showDialog("沒有網際網路",icon, o());
            return;
        }

        // Not cancelable, so the screen stays blocked until a callback or an early return below
        // dismisses it.
        progressDialog = new ProgressDialog(o());
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        String url = H(R.string.GetIndexAPI);

        // The query string is added only for a signed-in user; an empty userId requests the bare
        // URL with no user or version.
        if(!AppState.userId.equals("")) {
            // Checked with contains before the Google branch, so an id holding both "fb" and
            // "google" gets the Facebook prompt; either way the progress dialog is dismissed and
            // the request is never sent.
            if(AppState.userId.contains("fb")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(o());
                builder.setCancelable(false);
                builder.setMessage("我們已停用Facebook登入，為維護您的權益，請執行帳號轉移，採用行動電話登入!");
                builder.setPositiveButton("立即轉移", new FacebookLogoutListener(this));
                progressDialog.dismiss();
                builder.show();
                return;
            }else if(AppState.userId.contains("google")){
                AlertDialog.Builder builder = new AlertDialog.Builder(o());
                builder.setCancelable(false);
                builder.setMessage("我們已停用Google登入，為維護您的權益，請執行帳號轉移，採用行動電話登入!");
                builder.setPositiveButton("立即轉移", new GoogleLogoutListener(this));
                progressDialog.dismiss();
                builder.show();
                return;
            }
            // Example: userId "u123" and versionName "2.1" give url + "?userid=u123&version=2.1";
            // the values are not URL-encoded.
            url+="?userid="+AppState.userId +"&version="+versionName;
        }

        i_2 queue = c.p.g0.a.z(o());
        h_2 request = new d.a.c.p.a(Request.Method.GET,url,null, new j_2.b_2() {
            @Override
            public void a(Object response) {
                // The success callback's argument is cast to JSONObject; every getX below throws
                // on a missing key and jumps to the catch, so later steps are skipped.
                JSONObject jobj = (JSONObject) response;
                try {
                    JSONArray banner= jobj.getJSONArray("banner");
                    int total=jobj.getInt("Total");
                    // Points are shown as whole points plus a currency value of points divided by
                    // 100. Example: Total 1234 gives 12.34, shown as "1234(相當於新台幣：12.34元)"; Total
                    // 5 gives "0.05" because of the "##0.00" pattern.
                    float newTotal = total / 100f;
                    DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                    totalText.setText(String.valueOf(total)+"(相當於新台幣："+decimalFormat.format(newTotal) +"元)");
                    boolean checkLogin=jobj.getBoolean("CheckLogin");
                    // These AppState statics are overwritten on every successful load and hold no
                    // other fallback here.
                    AppState.recordSeconds = jobj.getInt("RecordSec");
                    AppState.missionSeconds = jobj.getInt("MissionSec");

                    // The login reminder shows only when the server sets CheckLogin and no user id
                    // is stored.
                    if(checkLogin) {
                        if(AppState.userId.equals("")) {
                            Drawable icon = D().getDrawable(R.drawable.msg_info);
                            globalValue.showDialog("溫馨提醒，您尚未登入會員，登入會員後才可以累積點數", icon, o());
                        }
                    }

                    // On "N" a badge view is inflated into the third item (child index 2) of the
                    // activity's bottom navigation menu. The badge is added on each load that
                    // returns "N", with no check for one added earlier.
                    String checked = jobj.getString("Checked");
                    if(checked.equals("N")){
                        MainActivity mainActivity = (MainActivity) o();
                        ViewGroup bnv = mainActivity.bottomNav;

                        BottomNavigationMenuView bottomNavigationMenuView =
                                (BottomNavigationMenuView) bnv.getChildAt(0);
                        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);

                        View badge = LayoutInflater.from(mainActivity)
                                .inflate(R.layout.custom_badge_layout, bottomNavigationMenuView, false);

                        TextView notificationsBadgeTextView = (TextView) badge.findViewById(R.id.notifications_badge);
                        // The badge text is set empty, so only the badge shape shows.
                        notificationsBadgeTextView.setText("");

                        itemView.addView(badge);
                    }

                    // Each loader gets its own Handler and the same 300 ms delay; the code sets no
                    // order among them, and each receives one array already read from the
                    // response.
                    Handler handler =new Handler();
                    BannerUpdateTask bannerUpdateTask = new BannerUpdateTask(Tab1Fragment.this,banner);
                    handler.postDelayed(bannerUpdateTask,300);

                    JSONArray subjects = jobj.getJSONArray("subject");
                    handler =new Handler();
                    KindListLoader kindListLoader = new KindListLoader(Tab1Fragment.this, subjects);
                    handler.postDelayed(kindListLoader,300);

                    JSONArray ads = jobj.getJSONArray("ad");
                    handler =new Handler();
                    BannerLoader bannerLoader = new BannerLoader(Tab1Fragment.this,ads);
                    handler.postDelayed(bannerLoader,300);

                    JSONArray episodes = jobj.getJSONArray("episode");
                    handler =new Handler();
                    NowPlayLoader nowPlayLoader =new NowPlayLoader(Tab1Fragment.this,episodes);
                    handler.postDelayed(nowPlayLoader,300);

                    // The "subject" array is read a second time here for the page loader, separate
                    // from the kind list above.
                    JSONArray subject = jobj.getJSONArray("subject");
                    handler =new Handler();
                    KindPageLoader kindPageLoader =new KindPageLoader(Tab1Fragment.this,subject);
                    handler.postDelayed(kindPageLoader,300);

                    JSONArray playlists = jobj.getJSONArray("playList");
                    handler =new Handler();
                    SectionsLoadTask sectionsLoadTask =new SectionsLoadTask(Tab1Fragment.this,playlists);
                    handler.postDelayed(sectionsLoadTask,300);

                    // 讀取全域廣告
                    JSONArray fullData = jobj.getJSONArray("fullad");
                    // The full-screen ad task is posted only when the array has entries; an empty
                    // array posts nothing.
                    if(fullData.length() > 0) {
                        handler = new Handler();
                        AdDialogTask task = new AdDialogTask(Tab1Fragment.this, fullData);
                        handler.postDelayed(task, 300);
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                // Runs after the try/catch, so a swipe refresh always ends once a response
                // arrives, even a malformed one.
                swipeRefresh.setRefreshing(false);
                progressDialog.dismiss();
            }
        }, new j_2.a() {
            // On a network or server error only the spinner and dialog are cleared; the screen
            // keeps whatever data it already showed.
            @Override
            public void a(g_2 error) {
                swipeRefresh.setRefreshing(false);
                progressDialog.dismiss();
            }
        });

        request.m_3 = new d.a.c.c_2(0, 0, 1.0F);

        // The request is only queued here; both callbacks run later, after this method has
        // returned.
        queue.a(request);
    }

    /**
     * Login dialogs call this with the chosen ids; an empty string means "not chosen". The school
     * and edc blocks are independent, so if both are non-empty both run, each clearing the other
     * area's state before the edc block commits last.
     */
    public void applySelection(String city, String school, String edc){
        // Returns when o() is null, so a callback that comes late does nothing.
        if(o() == null) return;
        c0 fm = ((c.b.c.g_2) o()).p();
        c.m.b.a ft;

        if(!school.equals("")) { //學校
            globalValue.apiAction = "Login";
            AppState.cityId = city;
            AppState.schoolId = school;
            // Clears the edc side first, so only one area stays selected after this call.
            globalValue.clearEdc();
            SQLiteDatabase db = globalValue.dbHelper.getWritableDatabase();
            // Delete then insert keeps TSchool at one row, the current city and school.
            db.execSQL("delete from TSchool ");
            db.execSQL("INSERT INTO TSchool (cityid,schoolid) values (?,?) ", new Object[]{city, school});
            db.close();
            // Both the database and the helper are closed right after the write, so nothing stays
            // open after this block.
            globalValue.dbHelper.close();

            // Each branch builds a new transaction keyed on the "Tab1Fragment" tag and puts the
            // area's main fragment into R.id.frame_layout under its own tag.
            ft = new c.m.b.a(fm);
            ft.q(fm.J("Tab1Fragment"));

            SchoolMainFragment schoolMainFragment = new SchoolMainFragment();
            String tag = "SchoolMainFragment";
            ft.h(R.id.frame_layout, schoolMainFragment, tag, 1);

            ft.e(null);
            ft.f = 4097;
            ft.f();
        }

        // Mirrors the school branch for an edc id: it clears the school, keeps a single TEdc row,
        // and shows EdcMainFragment.
        if(!edc.equals("")) {
            globalValue.apiAction = "Login";
            AppState.edcId = edc;
            globalValue.clearSchool();
            SQLiteDatabase db = globalValue.dbHelper.getWritableDatabase();
            db.execSQL("delete from TEdc ");
            db.execSQL("INSERT INTO TEdc (edcid) values (?) ", new Object[]{edc});
            db.close();
            globalValue.dbHelper.close();

            ft = new c.m.b.a(fm);
            ft.q(fm.J("Tab1Fragment"));

            EdcMainFragment edcMainFragment = new EdcMainFragment();
            String tag = "EdcMainFragment";
            ft.h(R.id.frame_layout, edcMainFragment, tag, 1);

            ft.e(null);
            ft.f = 4097;
            ft.f();
        }
    }

    /**
     * One listener for all four shortcut buttons; each branch matches the clicked view against a
     * field, and any click is ignored when offline.
     */
    private View.OnClickListener myListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (globalValue.isNetworkConnected() == false) { // 檢查網路錯誤
                Drawable icon = D().getDrawable(R.drawable.msg_error);
                globalValue.showDialog("沒有網際網路", icon, o());
                return;
            }

            if (v.equals(schoolButton)) {
                // No saved school opens the school login dialog. Its static target is set to this
                // fragment first so the dialog can call applySelection.
                if( AppState.schoolId.equals("")) {
                    SchoolLoginFragment dialog = new SchoolLoginFragment();
                    SchoolLoginFragment.target = Tab1Fragment.this;

                    dialog.S0(y(), dialog.D);
                }
                else { // 表示有登入學校
                    c0 fm = ((c.b.c.g_2) o()).p();
                    c.m.b.a ft =
                            new c.m.b.a(fm);
                    ft.q(fm.J("Tab1Fragment"));
                    SchoolMainFragment schoolMainFragment = new SchoolMainFragment();
                    String tag = "SchoolMainFragment";
                    ft.h(R.id.frame_layout, schoolMainFragment, tag, 1);

                    ft.e(null);
                    ft.f = 4097;
                    ft.f();
                }
            }

            if (v.equals(corpButton)) {
                // A user who is not signed in is sent to SignUpActivity with the title "登入"
                // instead of the corp area.
                if( AppState.userId.equals("")) {
                        Intent nextActivity = new Intent(x0(), SignUpActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "登入");
                        nextActivity.putExtras(bundle);
                        // FLAG_ACTIVITY_NEW_TASK makes the sign-up screen start in a new task.
                        nextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        o().startActivity(nextActivity);
                } else {
                    c0 fm = ((c.b.c.g_2) o()).p();
                    c.m.b.a ft =
                            new c.m.b.a(fm);
                    ft.q(fm.J("Tab1Fragment"));

                    CorpMainFragment corpMainFragment = new CorpMainFragment();
                    String tag = "CorpMainFragment";

                    // The title passed through the bundle is what the corp fragment receives as
                    // "thisTitle".
                    Bundle bundle = new Bundle(); //在跳頁同時傳值過去
                    bundle.putString("thisTitle", "企訓專區");
                    corpMainFragment.D0(bundle);

                    ft.h(R.id.frame_layout, corpMainFragment, tag, 1);

                    ft.e(null);
                    ft.f = 4097;
                    ft.f();
                }
            }

            if (v.equals(kindButton)) {
                // Same pattern as the school button: no edc id opens EdcLoginFragment with its
                // static tabCallback set to this fragment.
                if( AppState.edcId.equals("")) { // 未登入基金會
                    EdcLoginFragment dialog = new EdcLoginFragment();
                    EdcLoginFragment.tabCallback = Tab1Fragment.this;

                    dialog.S0(y(), dialog.D);
                } else {
                    c0 fm = ((c.b.c.g_2) o()).p();
                    c.m.b.a ft =
                            new c.m.b.a(fm);
                    ft.q(fm.J("Tab1Fragment"));

                    EdcMainFragment edcMainFragment = new EdcMainFragment();
                    String tag = "EdcMainFragment";
                    ft.h(R.id.frame_layout, edcMainFragment, tag, 1);

                    ft.e(null);
                    ft.f = 4097;
                    ft.f();
                }
            }
            // Opens the shop page with an ACTION_VIEW intent, so a browser or another app that can
            // view the link handles it.
            if (v.equals(buyButton)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.audiobooks.example/shop/"));
                L0(intent);
            }
        }
    };


    public Tab1Fragment() {
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View W(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Logs the home screen view each time the view is built.
        AppState.logScreenView(o(), "首頁", "Tab1Fragment");
        View view = inflater.inflate(R.layout.fragment_tab1, null);
        // globalValue is set here before any use, so the listener, loadHomeData and the callbacks
        // depend on W having run.
        globalValue = ((myGlobalValue) o().getApplicationContext());

        // Portrait is requested only on API 28 (P) and above; older devices keep their current
        // orientation setting.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 畫面直式
        }

        //------- 未結束撥放清單 ---------------------------------------
        nowPlayList = new ArrayList<>();

        // Stays 0 when no row is flagged "Y". If several rows are flagged, the last one in the
        // sort order wins.
        int currentIndex = 0;
        dbHelper = new DatabaseHelper(o());
        database = dbHelper.getWritableDatabase();
        // Rows come newest first by BuildDate, so index 0 is the most recent episode.
        Cursor cursor = database.rawQuery("SELECT * FROM TNowPlay order by BuildDate desc ",null);
        if (cursor.getCount() > 0) {
            int index = 0;
            while(cursor.moveToNext()) {
                Episode episode = new Episode();
                episode.id=cursor.getString(0);
                episode.name=cursor.getString(1);
                episode.img=cursor.getString(2);
                episode.mp3=cursor.getString(3);
                episode.description=cursor.getString(4);
                episode.buildDate=cursor.getString(5);
                episode.duration=cursor.getString(6);
                episode.views=cursor.getString(7);
                episode.showName=cursor.getString(8);
                episode.author=cursor.getString(9);
                // A null or any value other than "Y" in column 10 gives isPlay "", so only "Y"
                // marks the current episode.
                if(!cursor.isNull(10)){
                    if(cursor.getString(10).equals("Y")){
                        episode.isPlay="Y"; // 目前
                        currentIndex = index;
                    }
                    else{
                        episode.isPlay="";
                    }
                }
                else
                {
                    episode.isPlay = "";
                }
                // Columns are read by position, so this depends on the TNowPlay column order in
                // DatabaseHelper.
                episode.showId=cursor.getString(12);
                episode.showImg=cursor.getString(13);
                episode.htmlDesc=cursor.getString(14);

                nowPlayList.add(episode);
                index++;
            }
            // Playback of the restored queue starts only when the player is idle and the table had
            // rows, so coming back to this tab does not restart an active track.
            boolean isPlaying = ((MainActivity)o()).controller.mediaPlayer.isPlaying();
            if(!isPlaying)
              ((MainActivity)o()).controller.play(nowPlayList, currentIndex,false,false,false);
        }

        // Cursor and database are closed here; applySelection opens its own connection through
        // globalValue.dbHelper.
        cursor.close();
        database.close();

        scrollView=(NestedScrollView) view.findViewById(R.id.nestedScrollView);
        //---------------- 設定螢幕寬度
        AppState.screenWidth = o().getResources().getDisplayMetrics().widthPixels;

        //---------------- 捲動更新資料
        swipeRefresh =  (SwipeRefreshLayout)view.findViewById(R.id.swipeContainer);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh re-runs the full home load, including the progress dialog and the
                // account checks.
                refreshData();
            }
        });
        // The true argument makes the spinner scale; 0 and 400 are its start and end offsets in
        // pixels.
        swipeRefresh.setProgressViewOffset(true, 0, 400);
        // Scheme colors for animation
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        bannerSlider= (SliderView) view.findViewById(R.id.imageSlider);
        horizontalList = (RecyclerView) view.findViewById(R.id.idRecyclerViewHorizontalList);
        adImage = (ImageView) view.findViewById(R.id.adImageView);
        newList = (RecyclerView) view.findViewById(R.id.newRecyclerView);
        myList = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        playListView = (RecyclerView) view.findViewById(R.id.recyclerPlayListView);

        kindButton = (ImageButton) view.findViewById(R.id.btn_kind);
        schoolButton = (ImageButton) view.findViewById(R.id.btn_school);
        corpButton = (ImageButton) view.findViewById(R.id.btn_corp);
        buyButton = (ImageButton) view.findViewById(R.id.btn_buy);
        kindButton.setOnClickListener(myListener);
        schoolButton.setOnClickListener(myListener);
        corpButton.setOnClickListener(myListener);
        buyButton.setOnClickListener(myListener);
        totalText=  (TextView) view.findViewById(R.id.textTotal);

        // 預設讀取資料
        loadHomeData();

        return view;
    }

    @Override
    public void X() {
        super.X();
    }

    @Override
    public void Y() {
        super.Y();
    }

    /**
     * When the fragment becomes visible again (hidden is false), it redoes the same action-bar
     * setup as m0: search icon, empty title and a white "#ffffff" background, then F0(true).
     * Hiding changes nothing.
     */
    @Override
    public void b0( boolean hidden) {
        if(hidden == false) {
            ((c.b.c.g_2)l()).u().d();
            ((t)((c.b.c.g_2) l()).u())
                    .g.w(R.drawable.ic_search_black_24dp); // 圖片
            ((c.b.c.g_2)l()).u().c(true);
            ((t)((c.b.c.g_2) l()).u()).g.setTitle("");
            c.b.c.a actionBar =
                    ((c.b.c.g_2)l()).u();
            ColorDrawable back =
                    new ColorDrawable(Color.parseColor("#ffffff"));
            ((t)actionBar).f.setPrimaryBackground(back);
            F0(true);
        }
    }

    /**
     * Menu handler: the android.R.id.home item opens SearchFragment and menu_share opens
     * KindListFragment. Both use the same tagged transaction as the buttons, and any other id
     * returns false.
     */
    @Override
    public boolean f0(MenuItem item) {
        c.m.b.a ft;
        String tag = "";

        switch (item.getItemId()) {
            case android.R.id.home: // Tab1Fragment search
                Log.i("menu_click", "搜尋");

                tag = "SearchFragment";
                ft = new c.m.b.a(((c.b.c.g_2)o()).p());
                ft.q(((c.b.c.g_2)o()).p().J("Tab1Fragment"));

                ft.h(R.id.frame_layout, new SearchFragment(), tag, 1);
                ft.e(null);
                ft.f = 4097;
                ft.f();
                return true;

            case R.id.menu_share:
                tag = "KindListFragment";
                ft =
                        new c.m.b.a(((c.b.c.g_2)o()).p());
                ft.q(((c.b.c.g_2)o()).p().J("Tab1Fragment"));
                ft.h(R.id.frame_layout, new KindListFragment(), tag, 1);
                ft.e(null);
                ft.f = 4097;
                ft.f();
                return true;

            default:
                return false;
        }
    }

    @Override
    public void h0() {
        super.h0();
    }

    /**
     * Repeats the action-bar setup from b0, then restores the mini player.
     */
    @Override
    public void m0() {
        super.m0();
        ((c.b.c.g_2)l()).u().d();
        ((t)((c.b.c.g_2) l()).u())
                .g.w(R.drawable.ic_search_black_24dp); // 圖片
        ((c.b.c.g_2)l()).u().c(true);
        ((t)((c.b.c.g_2) l()).u()).g.setTitle("");
        c.b.c.a actionBar =
                ((c.b.c.g_2)l()).u();
        ColorDrawable back =
                new ColorDrawable(Color.parseColor("#ffffff"));
        ((t)actionBar).f.setPrimaryBackground(back);
        F0(true);

        // 當從其他哦面回到首頁時，小播放窗要回復
        slidingPanel = (SlidingUpPanelLayout)((MainActivity)o()).findViewById(R.id.sliding_layout);
        // Only a HIDDEN panel is moved to COLLAPSED; an expanded or already collapsed panel keeps
        // its state.
        if(slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN)
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    public void o0() {
        super.o0();
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
    }

    /**
     * Fills the options menu from menu_kind, which supplies the menu_share item handled in f0.
     */
    @Override
    public void V(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_kind, menu);
    }

    /**
     * Entry point for the swipe listener; it simply repeats loadHomeData.
     */
    public void refreshData(){
        loadHomeData();
    }

}
