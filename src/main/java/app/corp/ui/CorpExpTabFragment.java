/*
 * Lists corp experience items for a pair of kind codes fetched from the server, with four image
 * tabs that switch the second code. S reads kind1 and kind2 from the arguments and calls
 * fetchExpList. Its success handler passes the data array to populateList, which rebuilds the
 * adapter and attaches it to the RecyclerView set up in W. Tapping a row opens CorpExpFileFragment
 * for a category chosen from the row's section position.
 */
package app.corp.ui;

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
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;

public class CorpExpTabFragment extends c.m.b.m_2 implements CorpExpListAdapter.ItemClickListener {

    public RecyclerView list;

    public SectionedRecyclerViewAdapter adapter;

    public ImageButton tabButton0;
    public ImageButton tabButton1;
    public ImageButton tabButton2;
    public ImageButton tabButton3;

    /**
     * Empty until S copies the kind1 argument. The tabs never change it, so it is sent as kind1 on
     * every fetch.
     */
    public String mainKind="";
    /**
     * Sent as kind2. It starts from the kind2 argument and is then overwritten with "0" to "3" by
     * the tab listener.
     */
    public String subKind="";

    public CorpExpTabFragment() {
        new ArrayList<String>();
    }

    public final void fetchExpList() {
        // For example, mainKind "2" and subKind "0" append kind1=2&kind2=0 to the
        // R.string.CorpGetExpKind3 text.
        final String url = H(R.string.CorpGetExpKind3) + "kind1=" + mainKind
                + "&kind2=" + subKind;

        d.a.c.i_2 requestQueue = c.p.g0.a.z(o());
        d.a.c.h_2 request = new d.a.c.p.a(
                0, url, (JSONObject)null,

                new d.a.c.j_2.b_2() {
                    @Override
                    public void a(Object response) {
                        JSONObject jsonReader = (JSONObject) response;
                        try {
                            // A response without a data array throws here and is only logged, so
                            // the list keeps whatever it showed before.
                            JSONArray jsonArray = jsonReader.getJSONArray("data");
                            populateList(jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                //**** 呼叫失敗時
                new d.a.c.j_2.a() {
                    // On a failed call this listener does nothing, so the screen keeps its
                    // previous list.
                    @Override
                    public void a(d.a.c.n.g_2 error) {
                    }
                }
        );
        request.m_3 = new d.a.c.c_2(0, 0, 1.0f);
        // Use the volley request queue to make the request
        requestQueue.a(request);
    }

    /**
     * Populate the list's adapter with Corp title and ID
     * @param dataList JSONArray of Corp data
     * @throws JSONException
     */
    public void populateList(JSONArray dataList) throws JSONException {
        // A fresh adapter is made on each call, so switching tabs replaces the old rows instead of
        // stacking a second section.
        adapter = new SectionedRecyclerViewAdapter();
        //data為id及名稱的字串
        List<String> titles = new ArrayList<String>();
        for (int i=0; i < dataList.length(); i++) {
            JSONObject record = dataList.getJSONObject(i);
            // Each record becomes "Name|||ID". Splitting on a single pipe gives Name, two empty
            // strings and ID, so a record named A with ID 7 becomes NewsItem("A", "", "", "7").
            String data = record.getString("Name") + "|||" +
                    record.getString("ID");
            titles.add(data);
        }
        SectionedRecyclerViewAdapter recyclerViewAdapter = adapter;
        ArrayList<NewsItem> items = new ArrayList<>();
        for (String title : titles) {
            String[] parts = title.split("\\|");
            items.add(new NewsItem(parts[0], parts[1], parts[2], parts[3]));
        }

        // All items go into one section, with the constructor's leading arguments "", "" and 0.
        // This fragment is passed as the click listener, so row taps reach onItemClick.
        recyclerViewAdapter.addSection(new CorpExpListAdapter("", "", 0, items, this, this.o()));


        //線性管理員
        LinearLayoutManager layoutManager = new LinearLayoutManager(o(), RecyclerView.VERTICAL, false);
        // list is assigned in W, so a response has to arrive after the view was created.
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
    }
    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 鎖定螢幕方向
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Arguments are optional. Without them both kinds stay empty strings, and the fetch sends
        // empty kind1 and kind2.
        if (this.l != null) {
            mainKind = this.l.getString("kind1");
            subKind = this.l.getString("kind2");
        }
        fetchExpList();
    }


    @Override
    public void X() {
        J = true;

    }
    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_corpexptab3, container, false);
        list = (RecyclerView) view.findViewById(R.id.corpRecyclerView);
        tabButton0 = (ImageButton) view.findViewById(R.id.btnexp_0_0);
        tabButton1 = (ImageButton) view.findViewById(R.id.btnexp_0_1);
        tabButton2 = (ImageButton) view.findViewById(R.id.btnexp_0_2);
        tabButton3 = (ImageButton) view.findViewById(R.id.btnexp_0_3);

        tabButton0.setImageResource(R.drawable.btnexp_2_0_selected);

        // One listener serves all four tabs. It resets every tab to its normal image, marks the
        // tapped one selected, stores its index as subKind and fetches again. A tap on the tab
        // that is already selected still refetches.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabButton0.setImageResource(R.drawable.btnexp_2_0_normal);
                tabButton1.setImageResource(R.drawable.btnexp_2_1_normal);
                tabButton2.setImageResource(R.drawable.btnexp_2_2_normal);
                tabButton3.setImageResource(R.drawable.btnexp_2_3_normal);

                if (v.equals(tabButton0)) {
                    tabButton0.setImageResource(R.drawable.btnexp_2_0_selected);
                    subKind = "0";
                    fetchExpList();
                }
                if (v.equals(tabButton1)) {
                    tabButton1.setImageResource(R.drawable.btnexp_2_1_selected);
                    subKind = "1";
                    fetchExpList();
                }
                if (v.equals(tabButton2)) {
                    tabButton2.setImageResource(R.drawable.btnexp_2_2_selected);
                    subKind = "2";
                    fetchExpList();
                }
                if (v.equals(tabButton3)) {
                    tabButton3.setImageResource(R.drawable.btnexp_2_3_selected);
                    subKind = "3";
                    fetchExpList();
                }
            }
        };

        tabButton0.setOnClickListener(listener);
        tabButton1.setOnClickListener(listener);
        tabButton2.setOnClickListener(listener);
        tabButton3.setOnClickListener(listener);

        return view;
    }
    @Override
    public void onItemClick(String itemName, int sectionCount, int position, int rowPosition) {
        // Only the section position is used: 0, 1 and 2 map to 管理類, 業務類 and 個人類, and any other
        // position leaves category empty. sectionCount and rowPosition are ignored.
        String category="";
        switch (String.valueOf(position)) {
            case "0":
                category = "管理類";
                break;
            case "1":
                category = "業務類";
                break;
            case "2":
                category = "個人類";
                break;
        }
        // The transaction runs on the fragment manager of the object from o() cast to c.b.c.g_2,
        // so o() must return that type here.
        CorpExpFileFragment instance = CorpExpFileFragment.newInstance(category, itemName);
        c.m.b.c0 fm = ((c.b.c.g_2) o()).p();
        c.m.b.a ft = new c.m.b.a(fm);
        ft.q(fm.J("CorpExpFragment"));

        ft.h(R.id.frame_layout, instance, "CorpExpFileFragment", 1);
        ft.e(null); //加入回返堆疊
        ft.f = 4097;
        ft.f();
    }
    @Override
    public void m0() {
        J = true;
        //取得actionBar
        c.b.c.a actionbar = ((c.b.c.g_2) l()).u();
        // The bar is restyled every time this runs. ColorDrawable(0) gives a fully transparent
        // background, and the back arrow is tinted black with SRC_ATOP before it is set.
        actionbar.d();
        ((c.b.c.t) ((c.b.c.g_2) l()).u()).f.setPrimaryBackground(new ColorDrawable(0));

        ((c.b.c.g_2) l()).u().c(true);
        Drawable upArrow = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t) ((c.b.c.g_2) l()).u()).g.t(upArrow);
        F0(true);

    }

    @Override
    public void o0() {
        J = true;
    }

    @Override
    public boolean f0(MenuItem item) {
        // Only the home item is handled. It goes back through l() when l() is non-null and returns
        // true even when it is null, while every other item returns false.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        if (l() != null) {
            l().onBackPressed();
        }
        return true;
    }

}
