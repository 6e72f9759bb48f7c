/*
 * Runs the corporate-training landing screen: a sized banner image, an ad banner, a news list and
 * four buttons leading to the course overview, a member login dialog, CorpExpFragment and a tool
 * web page. S locks portrait orientation and reads the toolbar title from thisTitle, and W sizes
 * the banner and wires the buttons. o0 shows a progress dialog and queues the CorpGetMain request
 * each time it runs, handing the outcome to MainResponseHandler and CorpMainErrorListener. loadAd
 * and loadNews fill the ad and news views from JSON arrays, and saveLoginAndEnterMember stores
 * credentials in TCorp before opening CorpMemberFragment.
 */
package app.corp.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;
import app.auth.WebViewFragment;
import app.common.AppState;
import app.corp.ui.CorpLoginFragment.CorpLoginCallback;

public class CorpMainFragment extends c.m.b.m_2 implements NewsListAdapter.ItemClickListener, CorpLoginCallback {

    //region Global相關
    public ProgressDialog progressDialog;   // 顯示讀取中的圖示
    public myGlobalValue appGlobal;
    /**
     * Stays empty when the Bundle is absent; if the Bundle exists but lacks thisTitle, getString
     * yields null instead.
     */
    public String title = "";
    //----------------------------

    //region Object相關


    /**
     * View Object
     */
    public ImageView mainImage, adImage;
    public RecyclerView corpRecycler;
    public ImageButton classButton, memberButton, expButton, toolButton; // button
    //----------------------------


    // Data Object
    public final ArrayList<String> newsList = new ArrayList<>();
    /**
     * Rebuilt from scratch by every loadNews call rather than updated in place.
     */
    public SectionedRecyclerViewAdapter newsAdapter;
    //----------------------------

    //endregion

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }//设置只能竖屏

        Bundle bundle = this.l;
        if (bundle != null) {
            title = bundle.getString("thisTitle");
        }
        AppState.logScreenView(o(), "企訓專區", "CorpMainFragment");
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_corp_main, container, false);

        //region Global
        appGlobal = (myGlobalValue) o().getApplicationContext();
        //endregion

        //region View 初始設定
        int AppWidth = AppState.screenWidth;

        mainImage = root.findViewById(R.id.mainImageView);
        mainImage.getLayoutParams().width = AppWidth;
        // 依 682:325 的比例計算高度
        mainImage.getLayoutParams().height = AppWidth * 325 / 682;
        // With a screen width of 1080 pixels the banner becomes 1080 by 514, since 351000 / 682 is
        // truncated by integer division.
        mainImage.requestLayout();
        adImage = root.findViewById(R.id.adImageView);

        corpRecycler = root.findViewById(R.id.corpRecyclerView);

        classButton = root.findViewById(R.id.btn_class);
        memberButton = root.findViewById(R.id.btn_member);
        expButton = root.findViewById((R.id.btn_exp));
        toolButton = root.findViewById((R.id.btn_tool));

        View.OnClickListener onclickAction = new View.OnClickListener() {
            public void onClick(View v) {
                // One listener serves all four buttons by comparing the clicked view with each
                // field; each navigation branch builds its own transaction on the manager from
                // p(), hands q the fragment found under the tag CorpMainFragment, and places the
                // new screen in R.id.frame_layout.
                if (v.equals(classButton)) {
                    CorpClassFragment classFragment = new CorpClassFragment();

                    c.m.b.c0 fragmentManager = ((c.b.c.g_2) o()).p();
                    c.m.b.a fragmentTransaction = new c.m.b.a(fragmentManager);
                    c.m.b.m_2 prev = fragmentManager.J("CorpMainFragment");
                    fragmentTransaction.q(prev);
                    fragmentTransaction.h(R.id.frame_layout, classFragment, "CorpClassFragment", 1);

                    fragmentTransaction.e(null);
                    fragmentTransaction.f = 4097;
                    fragmentTransaction.f();
                }

                if (v.equals(memberButton)) {
                    // callback is set to this fragment before S0 is called, so the login dialog
                    // holds a reference back to this screen.
                    CorpLoginFragment corpLogin = new CorpLoginFragment();
                    corpLogin.callback = CorpMainFragment.this;
                    corpLogin.S0(y(), corpLogin.D);
                }

                if (v.equals(expButton)) {
                    CorpExpFragment expFragment = new CorpExpFragment();

                    c.m.b.c0 fragmentManager = ((c.b.c.g_2) o()).p();
                    c.m.b.a fragmentTransaction = new c.m.b.a(fragmentManager);
                    c.m.b.m_2 prev = fragmentManager.J("CorpMainFragment");
                    fragmentTransaction.q(prev);
                    fragmentTransaction.h(R.id.frame_layout, expFragment, "CorpExpFragment", 1);

                    fragmentTransaction.e(null);
                    fragmentTransaction.f = 4097;
                    fragmentTransaction.f();
                }

                if (v.equals(toolButton)) {
                    WebViewFragment toolFragment = WebViewFragment.newInstance("工具分享", H(R.string.CorpTool), "企訓專區");

                    c.m.b.c0 fragmentManager = ((c.b.c.g_2) o()).p();
                    c.m.b.a fragmentTransaction = new c.m.b.a(fragmentManager);
                    c.m.b.m_2 prev = fragmentManager.J("CorpMainFragment");
                    fragmentTransaction.q(prev);
                    fragmentTransaction.c(R.id.frame_layout, toolFragment);

                    fragmentTransaction.e(null);
                    fragmentTransaction.f = 4097;
                    fragmentTransaction.f();
                }
            }
        };//監聽：Click

        classButton.setOnClickListener(onclickAction);
        memberButton.setOnClickListener(onclickAction);
        expButton.setOnClickListener(onclickAction);
        toolButton.setOnClickListener(onclickAction);
        //--------------------------------------------------------
        //endregion

        return root;
    }

    @Override
    public boolean f0(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (l() != null) {
                l().onBackPressed();
            }
            return true;
        }

        return false;
    }

    @Override
    public void m0() {
        J = true;
        ((c.b.c.g_2) this.l()).u().d();
        if (((c.b.c.g_2) this.l()).u() != null) {
            ((c.b.c.t) ((c.b.c.g_2) this.l()).u()).g.setTitle(title);
        }
        //ToolBar背景变更
        ((c.b.c.t) ((c.b.c.g_2) this.l()).u()).f.setPrimaryBackground(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ((c.b.c.g_2) this.l()).u().c(true);

        //ToolBar後退按鈕
        @SuppressLint("ResourceType") Drawable upArrow = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP); //變更顏色
        ((c.b.c.t) ((c.b.c.g_2) this.l()).u()).g.t(upArrow); // 掛上原生左鍵

        this.F0(true);
    }

    @Override
    public void o0() {
        J = true;


        //region 內容動態化
        //progressBar宣告
        progressDialog = new ProgressDialog(o());
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show(); // 開啟進度環
        //----------------------------

        //讀取flg
        String url = H(R.string.CorpGetMain); //連結讀取
        // The progress dialog above and this request are created anew every time this method runs,
        // not once per view.
        d.a.c.i_2 queue = c.p.g0.a.z(o());

        d.a.c.h_2 stringRequest = new d.a.c.p.a(0, url, null,
                new MainResponseHandler(this),
                new CorpMainErrorListener(this));

        stringRequest.m_3 = new d.a.c.c_2(0, 0,
                1.0F);

        queue.a(stringRequest);
    }

    @Override
    public void onItemClick(String id, int section, int position, int adapterPosition) {
        // The article address is the CorpNews string with the tapped item's id appended.
        WebViewFragment newsFinalFrag = WebViewFragment.newInstance("即時快報", H(R.string.CorpNews) + id, "即時快報");
        c.m.b.c0 fragmentManager = ((c.b.c.g_2) o()).p();
        c.m.b.a fragmentTransaction = new c.m.b.a(fragmentManager);
        c.m.b.m_2 prev = fragmentManager.J("CorpMainFragment");
        fragmentTransaction.q(prev);
        fragmentTransaction.c(R.id.frame_layout, newsFinalFrag);

        fragmentTransaction.e(null);
        fragmentTransaction.f = 4097;
        fragmentTransaction.f();
    }
    //endregion

    //region 自定义Function
    public void saveLoginAndEnterMember(String CorpID, String LoginID, String Pwd) {
        // An empty CorpID turns the whole method into a no-op: nothing is stored and no screen
        // opens.
        if (!CorpID.equals("")) {
            // appGlobal must already be set (W assigns it), otherwise reaching dbHelper throws a
            // NullPointerException.
            SQLiteDatabase db = appGlobal.dbHelper.getWritableDatabase(); // 取得操作資料庫物件

            // TCorp keeps a single credential row: the first save inserts it, and later saves run
            // an update with no WHERE clause, which overwrites every row present.
            Cursor loginCur = db.rawQuery("SELECT * FROM TCorp ", null);

            if (loginCur.getCount() == 0) {
                db.execSQL("INSERT INTO TCorp (corpid,loginid,loginpwd) values (?,?,?) ",
                        new Object[]{CorpID, LoginID, Pwd});
            } else {
                db.execSQL("update TCorp set corpid=?,loginid=?,loginpwd=?",
                        new Object[]{CorpID, LoginID, Pwd});
            }

            db.close();
            appGlobal.dbHelper.close();

            // Create a new fragment with mandatory extras.
            c.m.b.m_2 fragment = new CorpMemberFragment();
            // Only the corp and login IDs travel to CorpMemberFragment, as mCorpID and mLoginID;
            // the password stays in TCorp.
            Bundle arguments = new Bundle();
            arguments.putString("mCorpID", CorpID);
            arguments.putString("mLoginID", LoginID);
            fragment.D0(arguments);

            c.m.b.c0 fragmentManager = ((c.b.c.g_2) o()).p();
            c.m.b.a fragmentTransaction = new c.m.b.a(fragmentManager);
            c.m.b.m_2 prev = fragmentManager.J("CorpMainFragment");
            fragmentTransaction.q(prev);
            fragmentTransaction.h(R.id.frame_layout, fragment, "CorpMemberFragment", 1);

            fragmentTransaction.e(null);
            fragmentTransaction.f = 4097;
            fragmentTransaction.f();
        }
    }

    public static void loadAd(CorpMainFragment fragment, JSONArray jsonNoticeArray) {
        int AppWidth = AppState.screenWidth;
        // Only the first element of the array is used; an empty array leaves the ad image
        // untouched, with its size and click handler unchanged.
        if (jsonNoticeArray.length() > 0) {

            try {
                JSONObject jsonObj = jsonNoticeArray.getJSONObject(0);

                String AdUrl = jsonObj.getString("Click");
                String AppImage = jsonObj.getString("AppImg");

                // The suffix is joined with an ampersand, so the Click value is expected to carry
                // a query string already.
                AdUrl = AdUrl + "&os=android";

                ((d.c.a.g_2) d.c.a.b_2.e(fragment.adImage)
                        .m(AppImage)
                        .d(DiskCacheStrategy.ALL))
                        .a(((d.c.a.p.e_2) new d.c.a.p.e_2().j(R.mipmap.ic_launcher).f()).p(new CenterCrop(), true))
                        .w(fragment.adImage);
                // Sizing happens after the image load is started, and a width of 1080 gives a 1080
                // by 360 banner; a missing Click or AppImg key throws earlier, which skips both
                // the sizing and the click handler.
                fragment.adImage.getLayoutParams().width = AppWidth;
                fragment.adImage.getLayoutParams().height = AppWidth / 3;
                fragment.adImage.requestLayout();

                // The click handler receives the URL with the os suffix already added.
                fragment.adImage.setOnClickListener(new AdClickListener(fragment, AdUrl));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadNews(JSONArray jsonNewsArray) throws JSONException {
        // Set up the news RecyclerView
        newsAdapter = new SectionedRecyclerViewAdapter();
        // Every call resets newsList and the adapter, so repeated loads replace the list instead
        // of adding to it.
        newsList.clear();

        newsList.add("即時快報");

        // The items are collected here, then handed to a single section titled 即時快報 with this
        // fragment passed as its NewsListAdapter.ItemClickListener.
        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < jsonNewsArray.length(); i++) {
            JSONObject jsonObj = jsonNewsArray.getJSONObject(i);
            String Title = jsonObj.getString("Title");
            String Kind = jsonObj.getString("Kind");
            String Img = jsonObj.getString("Img");
            String ID = jsonObj.getString("ID");
            // Each news item is flattened to Title|Kind|Img|ID and split apart again in
            // buildTitles, so these four fields must keep this order.
            dataList.add(Title + "|" + Kind + "|" + Img + "|" + ID);
        }

        //動態建立新聞選項
        newsAdapter.addSection(new NewsListAdapter("即時快報", "", 0, buildTitles(dataList), this, this.o()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(o(), LinearLayoutManager.VERTICAL, false);
        corpRecycler.setLayoutManager(layoutManager);
        corpRecycler.setAdapter(newsAdapter);


    }
    //endregion

    //region RowItem類別
    private ArrayList<NewsItem> buildTitles(List<String> dataList) {
        ArrayList<NewsItem> news = new ArrayList<>();
        for (String news_item : dataList) {
            // Fields must contain no pipe and ID must be non-empty: split drops trailing empty
            // strings, so "A|B|C|" yields three parts and reading index 3 throws.
            String[] newsArray = news_item.split("\\|");
            String Title = newsArray[0];
            String Kind = newsArray[1];
            String Img = newsArray[2];
            String ID = newsArray[3];
            news.add(new NewsItem(Title, Kind, Img, ID));
        }
        return news;
    }
    //endregion


}
