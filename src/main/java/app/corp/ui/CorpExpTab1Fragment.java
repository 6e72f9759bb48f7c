/*
 * Shows a list of items fetched for a pair of kind codes, with five image buttons that choose the
 * second code. The codes start as empty strings and S copies them from the bundle in l. Each
 * button click then overwrites kind2, and every change ends in loadData. loadData queues a request
 * and, on a reply, hands its data array to populateRecyclerView, which replaces the adapter.
 * Tapping a row comes back through onItemClick, which builds a CorpExpFileFragment for that row
 * and places it in R.id.frame_layout.
 */
package app.corp.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;

public class CorpExpTab1Fragment extends c.m.b.m_2 implements CorpExpListAdapter.ItemClickListener {
    /**
     * Sent as the kind1 query value. It stays empty without a bundle, and becomes null if the
     * bundle lacks the key, since Bundle.getString returns null for a missing key.
     */
    public String kind1 = "";
    /**
     * Sent as the kind2 query value. The buttons set it to "0" through "4", replacing whatever the
     * bundle gave.
     */
    public String kind2 = "";
    /**
     * Only populateRecyclerView assigns this, with a new adapter each time, so it holds the most
     * recent reply that parsed.
     */
    public SectionedRecyclerViewAdapter expAdapter;
    public ImageButton kindButton0, kindButton1 , kindButton2 , kindButton3 , kindButton4 ;
    public RecyclerView recyclerView;


    public CorpExpTab1Fragment() {
        new ArrayList<>();
    }

    /**
     * Inflates fragment_corpexptab1, keeps the five buttons and the list, and gives all buttons
     * one shared listener. It starts no load, so the first list comes from the loadData call in S.
     */
    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_corpexptab1, container, false);

        kindButton0 = (ImageButton)v.findViewById(R.id.btnexp_0_0);
        kindButton1 = (ImageButton)v.findViewById(R.id.btnexp_0_1);
        kindButton2 = (ImageButton)v.findViewById(R.id.btnexp_0_2);
        kindButton3 = (ImageButton)v.findViewById(R.id.btnexp_0_3);
        kindButton4 = (ImageButton)v.findViewById(R.id.btnexp_0_4);

        // Sets only the starting look: button 0 shows as selected before any click, and kind2 is
        // left as it is.
        kindButton0.setImageResource(R.drawable.btnexp_0_0_selected);

        recyclerView = (RecyclerView) v.findViewById(R.id.corpRecyclerView);

        View.OnClickListener aOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All five buttons are reset to their normal image first, so exactly one ends up
                // selected once the matching branch below redraws it.
                kindButton0.setImageResource(R.drawable.btnexp_0_0_normal);
                kindButton1.setImageResource(R.drawable.btnexp_0_1_normal);
                kindButton2.setImageResource(R.drawable.btnexp_0_2_normal);
                kindButton3.setImageResource(R.drawable.btnexp_0_3_normal);
                kindButton4.setImageResource(R.drawable.btnexp_0_4_normal);

                // Each branch pairs one button with one kind2 code. For example, a tap on
                // kindButton3 sets kind2 to "3" and reloads with the current kind1.
                if (view.equals(kindButton0)) {
                    kindButton0.setImageResource(R.drawable.btnexp_0_0_selected);
                    kind2 = "0";
                    loadData();
                }
                if (view.equals(kindButton1)) {
                    kindButton1.setImageResource(R.drawable.btnexp_0_1_selected);
                    kind2 = "1";
                    loadData();
                }
                if (view.equals(kindButton2)) {
                    kindButton2.setImageResource(R.drawable.btnexp_0_2_selected);
                    kind2 = "2";
                    loadData();
                }
                if (view.equals(kindButton3)) {
                    kindButton3.setImageResource(R.drawable.btnexp_0_3_selected);
                    kind2 = "3";
                    loadData();
                }
                if (view.equals(kindButton4)) {
                    kindButton4.setImageResource(R.drawable.btnexp_0_4_selected);
                    kind2 = "4";
                    loadData();
                }

            }
        };
        kindButton0.setOnClickListener(aOnClickListener);
        kindButton1.setOnClickListener(aOnClickListener);
        kindButton2.setOnClickListener(aOnClickListener);
        kindButton3.setOnClickListener(aOnClickListener);
        kindButton4.setOnClickListener(aOnClickListener);

        return v;
    }


    /**
     * Copies both codes from the bundle in l, then starts the first load. With no bundle both stay
     * empty and the query ends in kind1=&kind2=.
     */
    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        //直式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //取得分類參數
        Bundle bundle = l;
        if (bundle != null) {
            kind1 = bundle.getString("kind1");
            kind2 = l.getString("kind2");
        }

        loadData();

    }

    /**
     * Appends both codes to the text from H(R.string.CorpGetExpKind3). For example, kind1 "A" and
     * kind2 "2" add kind1=A&kind2=2. The values are not URL-encoded, and a null code appears as
     * the text null.
     */
    public final void loadData() {

        String getUrlString = H(R.string.CorpGetExpKind3) + "kind1=" + kind1 +"&kind2="+kind2 ;

        d.a.c.i_2 queue = c.p.g0.a.z(o());
        // Each call builds and queues its own request, so several quick taps queue several
        // requests, and whichever reply is handled last decides the list.
        d.a.c.h_2 getRequest = new d.a.c.p.a(0, getUrlString, null,
                new d.a.c.j_2.b_2() {
                    @Override
                    public void a(Object response) {
                        // The reply is cast to JSONObject. A missing or non-array data field
                        // throws JSONException, which is printed, and the current list stays in
                        // place.
                        JSONObject json = (JSONObject) response;

                        try {
                            JSONArray data = json.getJSONArray("data");
                            populateRecyclerView(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }, new d.a.c.j_2.a() {
            // On failure nothing changes, so the list keeps its previous rows.
            @Override
            public void a(d.a.c.n.g_2 error) {
                return;
            }
        });
        getRequest.m_3 = new d.a.c.c_2(0, 0, 1);
        queue.a(getRequest);
    }

    /**
     * Turns each element of data into a NewsItem and shows them all in one section of a new
     * vertical list. An empty array gives a section with no rows. An element without Name or ID
     * throws before the list is replaced.
     */
    public void populateRecyclerView(JSONArray data) throws JSONException {
        expAdapter = new SectionedRecyclerViewAdapter();
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        for (int i = 0; i < data.length(); i++) {
            JSONObject object = data.getJSONObject(i);
            // Joins the fields with three bars so the split yields four tokens. "Intro|||7"
            // becomes Intro, "", "", 7, so NewsItem gets the name first and the ID last. This
            // relies on neither field holding a bar and on ID being non-empty, because split drops
            // trailing empty tokens.
            arrayList.add(object.getString("Name") + "|||" + object.getString("ID"));
        }
        ArrayList<NewsItem> expTitles = new ArrayList<>();
        for (String dataString : arrayList) {
            String[] token = dataString.split("\\|");
            expTitles.add(new NewsItem(token[0], token[1], token[2], token[3]));
        }
        expAdapter.addSection(new CorpExpListAdapter("", "", 0, expTitles, this, o()));
        // A fresh layout manager and adapter are set on every load, replacing the old rows instead
        // of adding to them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(o(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(expAdapter);
    }


    /**
     * Sets J, then works on the object from u() of l() cast to c.b.c.g_2. It gives f a transparent
     * background, prepares a black back arrow and passes it to g.t.
     */
    @Override
    public void m0() {
        J = true;
        ((c.b.c.g_2) l()).u().d();
        c.b.c.a actionBar = ((c.b.c.g_2) l()).u();
        ((c.b.c.t) actionBar).f.setPrimaryBackground(new ColorDrawable(Color.TRANSPARENT));

        ((c.b.c.g_2) l()).u().c(true);
        Drawable upArrow = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP paints the colour only where the drawable is opaque, so the arrow keeps its
        // shape and only turns black.
        upArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t) ((c.b.c.g_2) l()).u()).g.t(upArrow);

        F0(true);//創options menu
    }

    @Override
    public void o0() {
        J = true;
    }

    @Override
    public void X() {
        J = true;
    }

    /**
     * Handles only android.R.id.home. It calls onBackPressed on l() when l() is not null and
     * reports the item as handled either way. Any other id returns false.
     */
    @Override
    public boolean f0(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (l() != null) {
                    l().onBackPressed();

                }
                return true;
            default:
                break;
        }

        return false;
    }

    /**
     * Maps the row's section number to a category label. For example, 1 gives 業務類, and any value
     * outside 0 to 2 gives an empty label. It then opens a CorpExpFileFragment for that category
     * and item name.
     */
    @Override
    public void onItemClick(String itemName, int sectionCount, int position, int rowPosition) {


        String category = "";

        switch (String.valueOf(sectionCount)) {
            case "0":
                category = "管理類";
                break;
            case "1":
                category = "業務類";
                break;
            case "2":
                category = "個人類";
                break;
            default:
                category = "";
        }


        CorpExpFileFragment fileFragment = CorpExpFileFragment.newInstance(category, itemName);

        // The transaction built on fm passes fm.J("CorpExpFragment") to q, then puts the new
        // fragment into R.id.frame_layout under the tag "CorpExpFileFragment".
        c.m.b.c0 fm = ((c.b.c.g_2) o()).p();
        c.m.b.a ft = new c.m.b.a(fm);
        ft.q(fm.J("CorpExpFragment"));
        ft.h(R.id.frame_layout, fileFragment, "CorpExpFileFragment", 1);
        ft.e(null);
        ft.f = 4097;//開啟轉場動畫
        ft.f();
    }

}
