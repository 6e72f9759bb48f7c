/*
 * Lists the classes for one tab. S reads thisTitle and tabIndex from the Bundle in l. Each o0
 * shows a new loading dialog and queues a request for the CorpGetMainClass string plus tabIndex;
 * ClassListResponseListener then calls populateList and closes the dialog. populateList turns each
 * data object into a NewsItem and installs a new sectioned adapter on recyclerView, which W must
 * already have set. A tap builds a CorpTabsFragment with a title picked by tabIndex and the item
 * as thisID, and swaps it into frame_layout. newInstance puts the two keys that S reads.
 */
package app.corp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;

/**
 * Lists classes for one audience tab. tabIndex is appended to the CorpGetMainClass URL, and every
 * item opens CorpTabsFragment.
 */
public class CorpClassTabFragment extends c.m.b.m_2 implements NewsListAdapter.ItemClickListener {
    /**
     * Set as the toolbar title in m0.
     */
    public String title = "";
    public String tabIndex = "";
    public SectionedRecyclerViewAdapter adapter;
    public RecyclerView recyclerView;

    public ProgressDialog loadingDialog;

    /**
     * A missing key makes getString throw before the adapter is replaced, so the old list stays.
     */
    public void populateList(JSONArray jsonArray) throws JSONException {
        this.adapter = new SectionedRecyclerViewAdapter();
        List<String> tt = new ArrayList<>();

        // An empty array still installs an adapter with one empty section, so the old list is
        // cleared rather than kept.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            // "||" leaves field 1 empty so rows fit the four-field shape: "A||b.png|7" splits to
            // ["A", "", "b.png", "7"]. split drops trailing empty strings, so an empty ID leaves
            // three fields and index 3 throws.
            tt.add(obj.getString("Title") + "||" + obj.getString("Img")+"|"+obj.getString("ID"));
        }

        SectionedRecyclerViewAdapter s = this.adapter;

        ArrayList<NewsItem> arrayListItem = new ArrayList<NewsItem>();

        for (String str2 : tt) {
            // split takes a regex, so the pipe is escaped. A field that itself contains '|' shifts
            // the others: a Title of "A|B" with Img b.png and ID 7 splits to ["A", "B", "",
            // "b.png", "7"], so the image slot gets "" and the ID slot gets b.png.
            String[] childValue = str2.split("\\|");
            // NewsItem receives, in order, the title, the empty second field, the image and the
            // ID.
            arrayListItem.add(new NewsItem(childValue[0], childValue[1], childValue[2], childValue[3]));
        }

        Context context = this.o();
        // The section header is two spaces with an empty second argument, and this fragment is the
        // click listener, so taps reach onItemClick.
        s.addSection(new NewsListAdapter("  ", "", 0,
                arrayListItem, this, context));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.o(), RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        // Portrait is forced only from API 28 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Both keys are expected: a Bundle without tabIndex sets it to null, and switching on a
        // null String in onItemClick throws NullPointerException.
        Bundle bundle = this.l;
        if (bundle != null) {
            title = bundle.getString("thisTitle");
            tabIndex = this.l.getString("tabIndex");
        }
    }

    /**
     * Every tab opens CorpTabsFragment with item as "thisID"; an unknown tabIndex gives an empty
     * title.
     */
    @Override
    public void onItemClick(String item, int section, int position, int adapterPosition) {
        String subtabtile = "";
        // tabIndex "0" to "3" picks the title passed on as thisTitle; for example "2" gives
        // 一般同仁課程. item goes to CorpTabsFragment unchanged as thisID.
        switch (tabIndex) {
            case "0":
                subtabtile = "核心主管課程";
                break;
            case "1":
                subtabtile = "一般主管課程";
                break;
            case "2":
                subtabtile = "一般同仁課程";
                break;
            case "3":
                subtabtile = "全員課程";
                break;
        }

        new CorpTabsFragment();
        CorpTabsFragment fragment = new CorpTabsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("thisTitle", subtabtile);
        bundle.putString("thisID", item);

        fragment.D0(bundle);
        c.m.b.c0 fragmentManager = ((c.b.c.g_2) this.o()).p();
        c.m.b.a transaction = new c.m.b.a(fragmentManager);
        // The lookup uses the tag CorpClassFragment, while the new fragment is registered under
        // CorpClassPlayFragment; later lookups of the new page must use that second tag.
        c.m.b.m_2 frag = fragmentManager.J("CorpClassFragment");
        transaction.q(frag);
        transaction.h(R.id.frame_layout, fragment,"CorpClassPlayFragment", 1);
        transaction.e(null);

        transaction.f = 4097;
        transaction.f();
    }

    public CorpClassTabFragment() {
        new ArrayList<>();
    }

    @Override
    public void m0() {
        J = true;

        ((c.b.c.g_2)l()).u().d();
        // title comes from the thisTitle argument and is set again on every m0 call.
        if (((c.b.c.g_2)l()).u() != null) {
            ((c.b.c.t) ((c.b.c.g_2)l()).u()).g.setTitle(title);
        }
        ((c.b.c.t) ((c.b.c.g_2)l()).u()).f.setPrimaryBackground(new ColorDrawable(0));
        ((c.b.c.g_2)l()).u().c(true);

        // The stock back arrow is tinted black with SRC_ATOP so that it shows over the transparent
        // background set above.
        Drawable upArrow = c.i.c.a.getDrawable(l(), tw.bridanex.R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(c.i.c.a.getColor(l(), tw.bridanex.R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t) ((c.b.c.g_2)l()).u()).g.t(upArrow);

        F0(true);
    }

    @Override
    public void o0(){
        J = true;

        // A new cancelable dialog is created and shown on every resume.
        loadingDialog = new ProgressDialog(this.o());
        loadingDialog.setMessage("Loading...");
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(true);
        loadingDialog.show();

        // tabIndex is appended unencoded right after the CorpGetMainClass string.
        String url = H(R.string.CorpGetMainClass) + tabIndex;

        d.a.c.i_2 queue = c.p.g0.a.z(o());

        // ClassListResponseListener handles the reply; CorpClassErrorListener reports failures.
        d.a.c.h_2 jsonRequest = new d.a.c.p.a(0, url, null, new ClassListResponseListener(this), new CorpClassErrorListener(this));

        jsonRequest.m_3 = new d.a.c.c_2(0, 0, 1.0F);
        queue.a(jsonRequest);
    }

    /**
     * Keys must match those S reads.
     */
    public static CorpClassTabFragment newInstance(String title, String tabIndex) {
        CorpClassTabFragment fragment = new CorpClassTabFragment();

        Bundle bundle = new Bundle();
        bundle.putString("thisTitle", title);
        bundle.putString("tabIndex", tabIndex);

        fragment.D0(bundle);
        return fragment;
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_corp_classsub, container, false);
        // populateList uses this field, so the list request's reply must arrive after W has run.
        recyclerView = view.findViewById(R.id.corpRecyclerView);

        return view;
    }

    @Override
    public boolean f0(MenuItem item) {

        // Home triggers onBackPressed when l() is non-null and is reported as consumed; any other
        // item returns false.
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            if(l() != null)l().onBackPressed();
            return true;
        }

        return false;
    }
}
