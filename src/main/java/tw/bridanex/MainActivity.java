/*
 * Hosts the main screen. It sets up the playback controller and the bottom navigation and puts a
 * Tab1Fragment in frame_layout. It then routes whatever opened it: a link whose path contains
 * "show" or "episode", or push extras keyed by "kind". These lead to a show detail page, an
 * episode load or an in-app web page, and onNewIntent repeats this routing for intents that arrive
 * later. onStart logs the launch, asks for notification permission and, with a valid session,
 * sends a version check and fetches the messaging token. Back presses collapse the player panel
 * first, then go to Z(), then close or background the app.
 */
package tw.bridanex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import c.b.c.g_2;
import c.m.b.c0;
import c.m.b.m_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import com.android.volley.Request;
import d.a.c.c_2;
import d.a.c.h_2;
import d.a.c.i_2;
import d.g.a.d_2;

import java.lang.reflect.Field;

import app.auth.CancelClickListener;
import app.auth.MainErrorListener;
import app.auth.MainNavListener;
import app.auth.PositiveUpdateClickListener;
import app.auth.TokenCompleteListener;
import app.auth.VersionCheckListener;
import app.common.AppState;
import app.player.PlaybackController;
import app.corp.model.ShowDetailFragment;

import tw.bridanex.ui.home.Tab1Fragment;
import tw.bridanex.ui.profile.ProfileFragment;

public class MainActivity extends g_2  {

    public PlaybackController controller;
    public static final int DEFAULT_FLAG=0;
    /**
     * Set in onCreate from the application context; onBackPressed, the routing code and onStart
     * all use it after that.
     */
    public myGlobalValue globalValue;
    public BottomNavigationView bottomNav ;

    @Override
    public void onBackPressed() {
        //手機的返回鍵：播放面板展開時先收合
        boolean isExpand = controller.playerControls.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
        // While the panel is expanded, back only collapses it and nothing else runs.
        if(isExpand){
            controller.playerControls.collapsePanel();
            return;
        }

        // With a positive K() count, back calls Z() once and stops; the exit branch runs only at
        // zero.
        if(p().K() > 0) {
            p().Z();
        } else {
            if(!controller.mediaPlayer.isPlaying()){ //如果沒播出，就執行關閉App的功能
                //紀錄操作紀錄到歷史資料中
                try{
                    // The position becomes a string by concatenation and is saved with the current
                    // episode id and "N"; any exception is only logged, so stopping and finishing
                    // still happen.
                    String playedTime = controller.getCurrentPosition() + "";
                    globalValue.updateHistory(controller.currentEpisode().id, playedTime, "N");
                }catch (Exception ex){
                    Log.d("", ex.getMessage());
                }
                controller.mediaPlayer.stop();
                finish();
            }
            // Runs in both cases; when something is playing the player is left running and only
            // the task moves to the back.
            moveTaskToBack(false);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        //針對androidO版本的問題修正
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O ) {
            // Runs only on API 26 when d_2.B(this) is true, and always before super.onCreate.
            if (d_2.B(this)) {
                try {
                     /*
                        解決android8.0,透明Activity不能使用屏幕旋转功能
                     */
                    Field field = Activity.class.getDeclaredField("mActivityInfo");
                    // Reflection sets the orientation directly in the private mActivityInfo; any
                    // failure is printed and startup goes on.
                    field.setAccessible(true);
                    ActivityInfo info = (ActivityInfo) field.get(this);
                    info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    field.setAccessible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onCreate( savedInstanceState);

        setContentView(R.layout.activity_main);

        //控制player的controller
        controller = new PlaybackController(this, this);
        bottomNav = findViewById(R.id.nav_view);

        //設定bottomNavigation動作，將全域的frame_layout作為控制項，更換內容顯示
        bottomNav.setOnNavigationItemSelectedListener(new MainNavListener(this));
        // Item 0 is checked to match the Tab1Fragment put in below; showProfileTab does the same
        // with item 4.
        bottomNav.getMenu().getItem(0).setChecked(true);

        c0 manager = p();
        // The count is read once, so the loop makes a fixed number of Z() calls: a count of 3
        // gives three calls, even if K() changes while the loop runs.
        int backStackNumber = manager.K();

        //將所有堆疊清空
        for (int index = 0; index < backStackNumber; index = index + 1) {
            manager.Z();
        }

        //將內容換成tab1
        c.m.b.a mainTransaction = new c.m.b.a(manager);
        // The tag "Tab1Fragment" is the string the link and click handlers later pass to J(...).
        mainTransaction.i(R.id.frame_layout, new Tab1Fragment(), "Tab1Fragment");
        mainTransaction.f();

        // The cast needs the application class to be myGlobalValue.
        globalValue = (myGlobalValue)getApplicationContext();
        //重置當前頁面狀態
        AppState.currentPage = "";

        //判斷傳送進來的參數
        Uri uri = getIntent().getData();
        String url = null;
        if(uri != null ){
            // Only the path is tested, with contains, so "/show/5" and "/myshow" both match;
            // "show" is checked before "episode".
            url = uri.getPath();

            if(url.contains("show")){
                final String showIdKey = "id";
                // getQueryParameter returns null when "id" is missing, and that null goes on to
                // newInstance unchanged.
                String showId = uri.getQueryParameter(showIdKey);

                ShowDetailFragment showDetail = ShowDetailFragment.newInstance(showId);
                c0 showManager = p();
                c.m.b.a showTransaction = new c.m.b.a(showManager);

                showTransaction.h(R.id.frame_layout, showDetail, "showDataFragment", 1);
                //加入返回堆疊
                showTransaction.e(null);
                showTransaction.f = 4097;
                showTransaction.f();

                // Returning here skips the push-extras handling, so a link intent is never also
                // treated as a push.
                return;

            }else if(url.contains("episode")){
                String episodeId = uri.getQueryParameter("id");
                globalValue.loadEpisode(this, episodeId);
                return;
            }
        }

        //取得外部傳進來的推播訊息
        Bundle extras = getIntent().getExtras();

        if(extras == null){ //直接進入首頁，從直接強制啟動時此時為null,從push點入時為IntentExtra
            return;
        }

        // A missing or empty kind clears the extras and stops.
        if(extras.getString("kind") == null || extras.getString("kind").equals("")) {
            extras.clear();
            return;
        }

        String kind = extras.getString("kind");
        String clickAction = extras.getString("click_action");
        String episodeId = "";

        // episodeId stays "" when the extra is missing.
        if(extras.getString("episodeid") != null){
            episodeId = extras.getString("episodeid");
        }

        // After this, getIntent() in this activity returns null; the values already read drive the
        // rest.
        setIntent(null);

        // Kind "show" loads an episode rather than a show page, and "active" opens MyWebView with
        // click_action as its url and a fixed title; any other kind does nothing.
        if(kind.equals("show")) {
            globalValue.loadEpisode(this, episodeId);

        }else if(kind.equals("active")){

            Intent it = new Intent(getApplicationContext(), MyWebView.class);
            extras.putString("title","活動訊息");
            extras.putString("url", clickAction);
            it.putExtras(extras);
            // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application
            // context, not the activity.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(it);
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri uri = intent.getData();
        String url = null;
        // Unlike onCreate, the show link here also calls q(J("Tab1Fragment")), and every link ends
        // in return, even when the path contains neither word.
        if(uri != null ){
            url = uri.getPath();

            if(url.contains("show")) {
                final String showIdKey = "id";
                String showId = uri.getQueryParameter(showIdKey);

                ShowDetailFragment showDetail = ShowDetailFragment.newInstance(showId);
                c0 showManager = p();
                c.m.b.a showTransaction = new c.m.b.a(showManager);
                showTransaction.q(showManager.J("Tab1Fragment"));
                showTransaction.h(R.id.frame_layout, showDetail, "showDataFragment", 1);
                //加入返回堆疊
                showTransaction.e(null);
                showTransaction.f = 4097;
                showTransaction.f();

                return;

            }else if(url.contains("episode")){
                String episodeId = uri.getQueryParameter("id");
                globalValue.loadEpisode(this, episodeId);
            }
            return;
        }

        //取得外部傳進來的推播訊息
        Bundle extras = intent.getExtras();

        if(extras == null){ //直接進入首頁，從直接強制啟動時此時為null,從push點入時為IntentExtra
            return;
        }

        if(extras.getString("kind") == null || extras.getString("kind").equals("")) {
            extras.clear();
            return;
        }

        //判斷是否有事件
        if(extras.getString("id") == null && TextUtils.isEmpty(extras.getString("click_action"))){
            extras.clear();
            return;
        }

        String kind = extras.getString("kind");
        String link = extras.getString("id");

        //接收推播的部分 沒有id就執行click_action
        if(link == null ){
            link = extras.getString("click_action");
        }

        String episodeId = "";

        if(extras.getString("episodeid") != null){
            episodeId = extras.getString("episodeid");
        }

        if(kind.equals("show")) {
            globalValue.loadEpisode(this, episodeId);
        }else if(kind.equals("active")){

            Intent it = new Intent(getApplicationContext(), MyWebView.class);
            extras.putString("title","活動訊息");
            extras.putString("url", link);
            it.putExtras(extras);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(it);

        }
        // Clearing at the end means a later read of this intent's extras finds them empty.
        extras.clear();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Logged on every start, not only the first launch.
        AppState.logEvent(this, "開啟App", "裝置", "android");

        // Android 13權限申請
        // 檢查權限
        if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // 請求權限
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 88888);
        }

        // The version check and the token fetch run only when isSessionValid() is true; the
        // permission request above runs either way.
        if (globalValue.isSessionValid()) {
            //取得Android本機當前版本，並與後台資訊進行比對
            final String url = getString(R.string.GetVersionAPI);
            PackageManager manager = getApplicationContext().getPackageManager();
            String currentVersion = "";

            try {
                PackageInfo info = manager.getPackageInfo(getApplicationContext().getPackageName(), 0);
                // If the package lookup fails, the version stays empty and the request is still
                // sent.
                currentVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // GetVersionAPI must already hold a query string, since var is appended with "&".
            final String completeUrl = url + "&var=" + currentVersion + "";
            i_2 requestQueue = c.p.g0.a.z(getApplicationContext());

            //與後台的get API 進行版本比對
            h_2 jsonRequest = new d.a.c.p.a(Request.Method.GET, completeUrl, null,
                    new VersionCheckListener(this), new MainErrorListener(this));

            jsonRequest.m_3 = new c_2(
                    0,
                    0,
                    1.0F); //預設是1

            // The reply goes to VersionCheckListener and failures go to MainErrorListener, both
            // given this activity.
            requestQueue.a(jsonRequest);

            // The token result is handled by TokenCompleteListener, which is also given this
            // activity.
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            firebaseMessaging.getToken()
                    .addOnCompleteListener(new TokenCompleteListener(this));
        }
    }

    //切換到個人頁面
    public void showProfileTab(){
        //清除backstack
        c0 manager = p();
        // Same fixed-count loop as in onCreate, made before ProfileFragment is put in
        // frame_layout.
        int backStackNumber = manager.K();

        //將所有堆疊清空
        for (int index = 0; index < backStackNumber; index = index + 1) {
            manager.Z();
        }

        c.m.b.a mainTransaction = new c.m.b.a(manager);
        mainTransaction.i(R.id.frame_layout, new ProfileFragment(), "ProfileFragment");
        mainTransaction.f();

        // Item 4 is checked by hand so the bottom bar matches the ProfileFragment put in above.
        bottomNav.getMenu().getItem(4).setChecked(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment tagged "showDataFragment" gets the result, which is the tag used when
        // opening a show page here and in EpisodeAdapter; N(...) receives the same three values.
        m_2 f = p().J("showDataFragment");
        if(f != null) {
            f.N(requestCode, resultCode, data);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        Log.i("onDestroy", "onDestroy被呼叫");
    }

    /**
     * Static and given the activity, so callers outside it can show the dialog; both buttons'
     * listeners hold that same activity.
     */
    public static void showUpdateDialog(final MainActivity mainActivity){
        AlertDialog.Builder b = new AlertDialog.Builder(mainActivity);
        b.setCancelable(true);
        b.setTitle("有新版本可以更新，請至Google Play商店更新!");
        b.setMessage("");

        b.setPositiveButton("立即更新", new PositiveUpdateClickListener(mainActivity));

        b.setNegativeButton("稍後更新", new CancelClickListener(mainActivity));

        //顯示更新訊息
        b.show();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same test as the reflection branch in onCreate; when it is true, every orientation
        // request is dropped and the value set there is kept.
        boolean bug = (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) && d_2.B(this);
        if(!bug) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("MainActivity_onPause", "這是進入背景");
    }
}
