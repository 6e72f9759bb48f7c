/*
 * Shows one tab of a member page as a list: tabs "0" to "2" list classes and tab "3" lists files,
 * fetched as JSON from a URL built from corpID, tabIndex and either category or the search text. S
 * reads the arguments and W builds the views, kind buttons and search row; o0 and button clicks
 * then call requestList. On success, populateList turns each JSON object into a pipe-joined string
 * in rawRows and builds list items from its first four fields. onItemClick splits the same rawRows
 * entry again to choose between a dialog, opening another fragment, or direct play. W must run
 * before requestList, because the list code uses recyclerView and tab "3" reads searchText.
 */
package app.corp.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.Helpers;
import app.common.DatabaseHelper;
import app.corp.model.Episode;
import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

/**
 * Implements NewsListAdapter.ItemClickListener because every section built here is given this
 * fragment as its listener, so row clicks arrive at onItemClick.
 */
public class CorpMemberSubFragment extends c.m.b.m_2 implements NewsListAdapter.ItemClickListener {
    public String title = "";
    public myGlobalValue appGlobals;

    /**
     * Tab number as a string. "0" to "3" are checked below; any other value gets an empty
     * sub-title, and a click on it does nothing.
     */
    public String tabIndex = "";
    public String corpID = "";
    /**
     * Kind filter sent as the category query parameter; a kind button click sets it to "0" through
     * "4".
     */
    public String category = "";

    public SectionedRecyclerViewAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout kindLayout, searchLayout;
    public Button kindButton0, kindButton1, kindButton2, kindButton3, kindButton4, searchButton;
    public EditText searchText;
    public final ArrayList<String> rows = new ArrayList<>();
    /**
     * One pipe-joined string per listed row, in the same order as the list items, so onItemClick
     * can split the entry at subPos to read fields the item does not carry.
     */
    public final List<String> rawRows = new ArrayList<>();
    public DatabaseHelper dbHelper = null;
    /**
     * Play queue handed to the player. Each direct-play click replaces it with the one Episode
     * clicked.
     */
    public List<Episode> nowPlaying = new ArrayList<Episode>();
    /**
     * Replaces the adapter with a fresh one holding a single section with no items. This clears
     * rows left by an earlier request when the server reports no result. ts is always empty, so
     * the loop adds nothing.
     */
    public static void showEmpty(CorpMemberSubFragment t) {
        t.adapter = new SectionedRecyclerViewAdapter();
        t.rows.clear();
        t.rows.add("");
        ArrayList<String> ts = new ArrayList<>();
        ts.clear();
        SectionedRecyclerViewAdapter s = t.adapter;

        ArrayList<NewsItem> arrayListItem = new ArrayList<NewsItem>();

        for (String childI : ts) {
            String[] childValue = childI.split("\\|");
            arrayListItem.add(new NewsItem(childValue[0], childValue[1], childValue[2], childValue[3]));
        }

        Context context = t.o();
        s.addSection(new NewsListAdapter("", "", 0, arrayListItem,
                t, context));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(t.o(), RecyclerView.VERTICAL, false);
        t.recyclerView.setLayoutManager(linearLayoutManager);
        t.recyclerView.setAdapter(t.adapter);
    }
    /**
     * Rebuilds the adapter from scratch on each response, so a new category or search replaces the
     * old rows rather than adding to them.
     */
    public void populateList(JSONArray jsonArray) throws JSONException {
        this.adapter = new SectionedRecyclerViewAdapter();
        rows.clear();
        rows.add("");

        rawRows.clear();

        // Tab "3" rows have four fields: Title|CreateTime|Img|ID. Each field goes through
        // getString, so a missing key throws JSONException, which is caught and printed in
        // requestList.
        if (tabIndex.equals("3")) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                rawRows.add(obj.getString("Title")+"|"+obj.getString("CreateTime")+"|"+obj.getString("Img")+"|"+obj.getString("ID"));
            }
        }else {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                Log.d("",""+obj);
                // Other tabs give eleven fields. Category and ClassDate are joined by a newline
                // into one field, so the split gives index 0 Title, 1 Category+ClassDate, 2
                // ImgList, 3 ID, 4 isDirectPlay, 5 Mp3ID, 6 Mp3Title, 7 Mp3Img, 8 Mp3, 9 Duration
                // and 10 Description.
                rawRows.add(obj.getString("Title") + "|" + obj.getString("Category") + "\n" + obj.getString("ClassDate") + "|" + obj.getString("ImgList")
                +"|"+obj.getString("ID")+"|"+obj.getString("isDirectPlay")+"|"+obj.getString("Mp3ID")+"|"+obj.getString("Mp3Title")+"|"+obj.getString("Mp3Img")+"|"+obj.getString("Mp3")
                +"|"+obj.getString("Duration")+"|"+obj.getString("Description"));
            }
        }

        SectionedRecyclerViewAdapter s = this.adapter;

        ArrayList<NewsItem> arrayListItem = new ArrayList<NewsItem>();

        for (String childI : rawRows) {
            // Only the first four fields become a NewsItem, so both row formats produce the same
            // item shape.
            String[] childValue = childI.split("\\|");
            arrayListItem.add(new NewsItem(childValue[0], childValue[1], childValue[2], childValue[3]));
        }

        Context context = this.o();
        s.addSection(new NewsListAdapter("", "", 0, arrayListItem,
                this, context));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.o(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(this.adapter);
    }

    public final void requestList(){
        // With corpID "12", tabIndex "0" and category "0" this gives the CorpGetClass string
        // followed by "id=12&kind=0&category=0".
        String url = H(R.string.CorpGetClass) + "id=" + corpID + "&kind=" + tabIndex + "&category=" + category;

        if (tabIndex.equals("3")) {
            // Tab "3" ignores category and searches instead. Uri.encode percent-encodes the typed
            // text, so "a b" is sent as "a%20b".
            url = H(R.string.CorpGetFileList) + "id=" + corpID + "&q=" + Uri.encode(searchText.getText().toString());
        }
        d.a.c.i_2 queue = c.p.g0.a.z(o());

        d.a.c.h_2 jsonRequest = new d.a.c.p.a(0, url, null, new d.a.c.j_2.b_2() {
            @Override
            public void a(Object response) {
                // The response is read as a JSONObject whose boolean "result" decides whether
                // "data" is read at all.
                JSONObject obj = (JSONObject)response;
                try {
                    if (obj.getBoolean("result")){
                        JSONArray data = obj.getJSONArray("data");

                        populateList(data);
                    }else{
                        // No data: show an empty list
                        showEmpty(CorpMemberSubFragment.this);
                    }
                } catch (JSONException e) {
                    // On a malformed response the list keeps whatever it showed before.
                    e.printStackTrace();
                }
            }
        }, new d.a.c.j_2.a() {
            @Override
            public void a(d.a.c.n.g_2 error) {

            }
        });

        jsonRequest.m_3 = new d.a.c.c_2(0, 0, 1.0F);
        queue.a(jsonRequest);
    }
    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        // The application context is cast to myGlobalValue, which supplies the dialog helper used
        // for tab "2" clicks.
        appGlobals = ((myGlobalValue) o().getApplicationContext());

        // On API 28 and above the hosting activity is locked to portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Bundle bundle = this.l;
        // Without arguments, title, tabIndex and corpID stay empty strings and category stays "",
        // not "0".
        if (bundle != null) {
            title = bundle.getString("thisTitle");
            tabIndex = this.l.getString("tabIndex");
            corpID = this.l.getString("corpID");
            // Category always restarts at "0", which matches kindButton0 being highlighted in W.
            category = "0";
        }
    }

    @Override
    public void onItemClick(String item, int section, int subPos, int adapterPosition) {
        String subtabtile = "";
        // Picks a fixed sub-title string per tab; it is passed on as "thisTitle" to the fragment
        // opened below.
        switch (tabIndex) {
            case "0":
                subtabtile = "歷史課程";
                break;
            case "1":
                subtabtile = "本日課程";
                break;
            case "2":
                subtabtile = "預定課程";
                break;
            case "3":
                subtabtile = "內部消息";
                break;
        }

        // Tab "2" rows only show an info dialog and open nothing.
        if("2".equals(tabIndex)){
            Drawable dr = D().getDrawable(R.drawable.msg_info);

            appGlobals.showDialog("課程尚未開始!", dr, o());
            return;
        }

        if("3".equals(tabIndex)){       // 檔案
            CorpFileFragment fragment = new CorpFileFragment();

            Bundle bundle = new Bundle();
            bundle.putString("thisTitle", subtabtile);
            // For files the clicked item string is forwarded under the key "thisUrl".
            bundle.putString("thisUrl", item);

            fragment.D0(bundle);
            c.m.b.c0 fragmentManager = ((c.b.c.g_2) this.o()).p();
            c.m.b.a transaction = new c.m.b.a(fragmentManager);

            // The fragment tagged "CorpMemberFragment" is looked up and given to the transaction
            // before the new fragment is placed in R.id.frame_layout, and the transaction passes
            // null to e before committing.
            c.m.b.m_2 frag = fragmentManager.J("CorpMemberFragment");
            transaction.q(frag);
            transaction.h(R.id.frame_layout, fragment,"CorpMemberCorpFileFragment", 1);
            transaction.e(null);

            transaction.f = 4097;
            transaction.f();

            return;
        }

        if ("0".equals(tabIndex) || "1".equals(tabIndex)) {       // 歷史課程 / 本日課程
            // subPos indexes rawRows directly, which holds because this adapter has a single
            // section built in rawRows order.
            String[] tokens = rawRows.get(subPos).split("\\|");
            // isDirectPlay "0" opens the class page with the clicked item as "thisID". Any other
            // value plays the class audio straight away.
            if (tokens[4].equals("0")) {
                CorpMemberClassFragment fragment = new CorpMemberClassFragment();
                Bundle bundle = new Bundle();

                bundle.putString("thisTitle", subtabtile);
                bundle.putString("thisID", item);

                fragment.D0(bundle);
                c.m.b.c0 fragmentManager = ((c.b.c.g_2) this.o()).p();
                c.m.b.a transaction = new c.m.b.a(fragmentManager);

                c.m.b.m_2 frag = fragmentManager.J("CorpMemberFragment");
                transaction.q(frag);
                transaction.h(R.id.frame_layout, fragment,"CorpMemberClassFragment", 1);
                transaction.e(null);

                transaction.f = 4097;
                transaction.f();
            } else {
                // The episode is filled from the Mp3 fields at indices 5 to 9. Mp3Title at index 6
                // is reused for name, description and htmlDesc, and the fields with no source are
                // set to "".
                Episode item2 = Helpers.newEpisode(nowPlaying);
                item2.id = tokens[5];
                item2.name = tokens[6];
                item2.img = tokens[7];
                item2.mp3 = tokens[8];
                item2.description = tokens[6];
                item2.htmlDesc = tokens[6];
                item2.buildDate = "";
                item2.duration = tokens[9];
                item2.views = "";
                item2.showName = "";
                item2.author = "";
                item2.isPlay = "";
                item2.showId = "";
                item2.showImg = "";
                // The play queue is cleared and refilled with only this episode, so the player
                // always starts it at index 0.
                nowPlaying.clear();
                nowPlaying.add(item2);

                dbHelper = new DatabaseHelper(o());
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // TNowPlay is emptied first, so it holds only the episode just clicked, as
                // nowPlaying does.
                dbHelper.deleteTable(db, "TNowPlay");
                // Bound parameters fill the thirteen columns in the listed order, so the array
                // must follow the column list one for one.
                db.execSQL("insert into TNowPlay(id,name,img,mp3,description,buildDate,duration,views,showName,author,showid,showimg,htmldesc) " +
                                "values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{item2.id, item2.name, item2.img, item2.mp3, item2.description, item2.buildDate, item2.duration, item2.views, item2.showName,
                                item2.author, item2.showId, item2.showImg, item2.htmlDesc});
                // The helper is closed after the write; a new DatabaseHelper is created on each
                // click.
                dbHelper.close();

                ((MainActivity) this.o()).controller.playWithOptions(nowPlaying, 0, false, true, false, false, true);
            }
        }
    }

    @Override
    public void m0() {
        // Sets J to true before changing the hosting activity's bar.
        this.J = true;

        ((c.b.c.g_2)l()).u().d();
        // The title comes from the "thisTitle" argument and is set under a null check. The call on
        // the line above and the calls below run without that check.
        if (((c.b.c.g_2)l()).u() != null) {
            ((c.b.c.t) ((c.b.c.g_2)l()).u()).g.setTitle(title);
        }
        ((c.b.c.t) ((c.b.c.g_2)l()).u()).f.setPrimaryBackground(new ColorDrawable(0));
        ((c.b.c.g_2)l()).u().c(true);

        // The back arrow is tinted black with SRC_ATOP so it shows against the transparent
        // ColorDrawable(0) background set above.
        Drawable upArrow = c.i.c.a.getDrawable(l(), tw.bridanex.R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(c.i.c.a.getColor(l(), tw.bridanex.R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t) ((c.b.c.g_2)l()).u()).g.t(upArrow);

        F0(true);
    }

    @Override
    public void o0(){
        // Sets J to true, then reloads, so the list is fetched again each time o0 runs, using the
        // current category and search text.
        this.J = true;

        requestList();
    }

    /**
     * The argument keys must match those read in S; category is not passed and starts at "0".
     */
    public static CorpMemberSubFragment newInstance(String title, String tabIndex, String corpID) {
        CorpMemberSubFragment fragment = new CorpMemberSubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("thisTitle", title);
        bundle.putString("tabIndex", tabIndex);
        bundle.putString("corpID", corpID);

        fragment.D0(bundle);
        return fragment;
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_corp_membersub, container, false);
        recyclerView = view.findViewById(R.id.corpRecyclerView);

        kindLayout = view.findViewById(R.id.LinearKind);
        searchLayout = view.findViewById(R.id.LinearSearch);

        kindButton0 = view.findViewById(R.id.btnKind0);
        kindButton1 = view.findViewById(R.id.btnKind1);
        kindButton2 = view.findViewById(R.id.btnKind2);
        kindButton3 = view.findViewById(R.id.btnKind3);
        kindButton4 = view.findViewById(R.id.btnKind4);
        // kindButton0 starts highlighted to match the initial category "0". The search button
        // keeps the selected look permanently.
        kindButton0.setTextColor(D().getColor(R.color.white));
        kindButton0.setBackground(this.D().getDrawable(R.drawable.bg_round_button_selected));

        searchButton = view.findViewById((R.id.btnSearch));
        searchButton.setTextColor(D().getColor(R.color.white));
        searchButton.setBackground(this.D().getDrawable(R.drawable.bg_round_button_selected));

        searchText = view.findViewById((R.id.txtSearch));

        DisplayMetrics metrics = this.o().getResources().getDisplayMetrics();
        // screen width in dp minus 110dp, converted back to pixels
        float px = this.o().getResources().getDisplayMetrics().widthPixels / metrics.density - 110.0F;
        // For example, widthPixels 1080 at density 3.0 is 360dp; minus 110dp gives 250dp, which is
        // 750 pixels.
        searchText.getLayoutParams().width = (int) (px * metrics.density);

        // The kind buttons are shown only on tab "0". Other tabs hide the row by setting its
        // height to 0 and requesting a new layout.
        if (!tabIndex.equals("0")) {
            kindLayout.getLayoutParams().height = 0;
            kindLayout.requestLayout();
        }

        // The search row is shown only on tab "3", the one whose request reads searchText.
        if (!tabIndex.equals("3")) {
            searchLayout.getLayoutParams().height = 0;
            searchLayout.requestLayout();
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click first resets all five kind buttons to black on the plain background.
                // A search click runs this reset too, so no kind button stays highlighted, while
                // category keeps its last value.
                kindButton0.setTextColor(D().getColor(R.color.black));
                kindButton1.setTextColor(D().getColor(R.color.black));
                kindButton2.setTextColor(D().getColor(R.color.black));
                kindButton3.setTextColor(D().getColor(R.color.black));
                kindButton4.setTextColor(D().getColor(R.color.black));

                kindButton0.setBackground(D().getDrawable(R.drawable.bg_round_button));
                kindButton1.setBackground(D().getDrawable(R.drawable.bg_round_button));
                kindButton2.setBackground(D().getDrawable(R.drawable.bg_round_button));
                kindButton3.setBackground(D().getDrawable(R.drawable.bg_round_button));
                kindButton4.setBackground(D().getDrawable(R.drawable.bg_round_button));

                // Each kind button highlights itself, stores its digit as the category and fetches
                // the list again.
                if (v.equals(kindButton0)) {
                    kindButton0.setTextColor(D().getColor(R.color.white));
                    kindButton0.setBackground(D().getDrawable(R.drawable.bg_round_button_selected));
                    category = "0";
                    requestList();
                }

                if (v.equals(kindButton1)) {
                    kindButton1.setTextColor(D().getColor(R.color.white));
                    kindButton1.setBackground(D().getDrawable(R.drawable.bg_round_button_selected));
                    category = "1";
                    requestList();
                }

                if (v.equals(kindButton2)) {
                    kindButton2.setTextColor(D().getColor(R.color.white));
                    kindButton2.setBackground(D().getDrawable(R.drawable.bg_round_button_selected));
                    category = "2";
                    requestList();
                }

                if (v.equals(kindButton3)) {
                    kindButton3.setTextColor(D().getColor(R.color.white));
                    kindButton3.setBackground(D().getDrawable(R.drawable.bg_round_button_selected));
                    category = "3";
                    requestList();
                }

                if (v.equals(kindButton4)) {
                    kindButton4.setTextColor(D().getColor(R.color.white));
                    kindButton4.setBackground(D().getDrawable(R.drawable.bg_round_button_selected));
                    category = "4";
                    requestList();
                }

                // Search only fetches again; the typed text is read inside requestList.
                if (v.equals(searchButton)) {
                    requestList();
                }
            }
        };

        kindButton0.setOnClickListener(listener);
        kindButton1.setOnClickListener(listener);
        kindButton2.setOnClickListener(listener);
        kindButton3.setOnClickListener(listener);
        kindButton4.setOnClickListener(listener);
        searchButton.setOnClickListener(listener);

        return view;
    }

    @Override
    public boolean f0(MenuItem item) {
        int itemId = item.getItemId();

        // The home item triggers the activity's back press and reports the item as handled; every
        // other item returns false.
        if (itemId == android.R.id.home) {
            if(l() != null)l().onBackPressed();
            return true;
        }

        return false;
    }
}
