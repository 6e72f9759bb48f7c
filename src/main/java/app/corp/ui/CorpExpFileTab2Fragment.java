/*
 * Shows an episode list for the id, kind1 and kind2 from its arguments bundle, and reloads it
 * whenever one of three buttons sets kind2 to "0", "1" or "2". loadExpFiles builds the URL and
 * queues a request whose inline listener calls populateList when the response's result is true and
 * showEmptyList otherwise. populateList rebuilds items and the adapter together, so each reload
 * replaces the previous rows. A row click looks up items by position and opens a SongFragment. W
 * must run before any response arrives, since both list methods use recyclerView.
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
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppState;
import app.corp.model.Episode;
import tw.bridanex.R;

public class CorpExpFileTab2Fragment extends c.m.b.m_2 implements CorpExpListAdapter.ItemClickListener {

    public RecyclerView recyclerView;
    /**
     * kind1 and kind2 come from the arguments bundle, and kind2 is later overwritten by button
     * clicks; all stay empty strings if the bundle is null.
     */
    public String kind1 = "", kind2 = "", id = "";
    /**
     * After each click only the clicked button carries the selected style.
     */
    public Button kind0Button, kind1Button, kind2Button;
    public List<Episode> items = new ArrayList<>();

    /**
     * A missing key throws JSONException, which the listener in loadExpFiles catches; a
     * non-numeric Duration throws NumberFormatException, which it does not catch.
     */
    public void populateList(JSONArray jsonData) throws JSONException {
        adapter = new SectionedRecyclerViewAdapter();
        ArrayList<String> titleList = new ArrayList<>();
        titleList.clear();
        // Needed because loadExpFiles runs again on each button click; without clearing, positions
        // in a newer list would point at episodes from an older one.
        items.clear();

        Episode episode;
        String duration, singleParsedName;

        for (int i = 0; i < jsonData.length(); i++) {
            JSONObject object = jsonData.getJSONObject(i);

            // Example: Duration "120" is passed on as 120000.
            duration = AppState.formatDuration(Integer.parseInt(object.getString("Duration")) * 1000);

            // Title "Intro" and ID "7" give "Intro\n<duration>|||7", which is later split into
            // four parts.
            singleParsedName = object.getString("Title") + '\n' + duration + "|||" + object.getString("ID");
            titleList.add(singleParsedName);

            episode = new Episode();
            episode.id = object.getString("ID");
            episode.name = object.getString("Title");
            episode.mp3 = object.getString("Mp3");
            episode.duration = object.getString("Duration");
            items.add(episode);
        }
        // One section holds every row, so onItemClick's Position indexes items directly.
        adapter.addSection(new CorpExpListAdapter("", "", 0, getNewsItemArrayList(titleList), this, o()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(o(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the three values from the arguments bundle, then loads the first list.
     */
    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        // Portrait is requested only from API 28 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Bundle bundle = this.l;
        // A missing key makes getString return null, and loadExpFiles would put it into the URL as
        // "null".
        if (bundle != null) {
            this.id = bundle.getString("id");
            this.kind1 = bundle.getString("kind1");
            this.kind2 = bundle.getString("kind2");
        }

        loadExpFiles();
    }

    @Override
    public void X() {
        J = true;
    }

    /**
     * Replaced on every populateList and showEmptyList call; the static showEmptyList sets it
     * through the fragment it is given.
     */
    public SectionedRecyclerViewAdapter adapter;

    /**
     * With only a default branch, every click opens the episode at Position regardless of Section;
     * a Position beyond items' size throws IndexOutOfBoundsException.
     */
    @Override
    public void onItemClick(String ID, int Section, int Position, int ResId) {
        switch (String.valueOf(Section).hashCode()) {

            default:
                Episode episode = this.items.get(Position);
                SongFragment songFragment = SongFragment.newInstance(episode.name, episode.mp3, episode.duration);
                c.m.b.c0 manager = ((c.b.c.g_2)this.o()).p();
                c.m.b.a transaction = new c.m.b.a(manager);
                transaction.q(manager.J("CorpExpFileFragment"));
                transaction.h(R.id.frame_layout, songFragment, "CorpExpFile", 1);
                transaction.e(null);
                transaction.f = 4097;
                transaction.f();
                break;
        }
    }

    /**
     * Gives actionBar a transparent background, because ColorDrawable(0) has alpha 0, and sets a
     * tinted back arrow.
     */
    @Override
    public void m0() {
        J = true;

        ((c.b.c.g_2) this.l()).u().d();

        c.b.c.a actionBar = ((c.b.c.g_2) this.l()).u();
        ((c.b.c.t) actionBar).f.setPrimaryBackground(new ColorDrawable(0));
        ((c.b.c.g_2) this.l()).u().c(true);

        final Drawable upArrow = c.i.c.a.getDrawable(this.l(), R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP recolours the arrow black while keeping its shape's alpha.
        upArrow.setColorFilter(c.i.c.a.getColor(this.l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t) ((c.b.c.g_2) this.l()).u()).g.t(upArrow);

        this.F0(true);
    }

    @Override
    public void o0() {
        J = true;
    }

    /**
     * Inflates the layout, keeps the list and the buttons, and attaches one shared click listener
     * to all three buttons.
     */
    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_corpexpfiletab2, container, false);

        recyclerView = view.findViewById(R.id.corpRecyclerView);

        kind0Button = view.findViewById(R.id.btnKind0);
        kind1Button = view.findViewById(R.id.btnKind1);
        kind2Button = view.findViewById(R.id.btnKind2);

        // The first kind is selected by default.
        kind0Button.setTextColor(D().getColor(R.color.white));
        kind0Button.setBackground(D().getDrawable(R.drawable.bg_round_button_selected));

        // One listener serves all three buttons and tells them apart with equals on the clicked
        // view.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All buttons are reset to black text and the plain background first, so the
                // previously selected one loses its highlight before the clicked one is marked.
                kind0Button.setTextColor(D().getColor(R.color.black));
                kind1Button.setTextColor(D().getColor(R.color.black));
                kind2Button.setTextColor(D().getColor(R.color.black));

                kind0Button.setBackground(D().getDrawable(R.drawable.bg_round_button));
                kind1Button.setBackground(D().getDrawable(R.drawable.bg_round_button));
                kind2Button.setBackground(D().getDrawable(R.drawable.bg_round_button));

                // Only one of these three checks can match, so each click sets kind2 once and
                // issues one request.
                if (view.equals(kind0Button)) {
                    kind0Button.setTextColor(D().getColor(R.color.white));
                    kind0Button.setBackground(D().getDrawable(R.drawable.bg_round_button_selected));
                    kind2 = "0";
                    loadExpFiles();
                }

                if (view.equals(kind1Button)) {
                    kind1Button.setTextColor(D().getColor(R.color.white));
                    kind1Button.setBackground(D().getDrawable(R.drawable.bg_round_button_selected));
                    kind2 = "1";
                    loadExpFiles();
                }

                if (view.equals(kind2Button)) {
                    kind2Button.setTextColor(D().getColor(R.color.white));
                    kind2Button.setBackground(D().getDrawable(R.drawable.bg_round_button_selected));
                    kind2 = "2";
                    loadExpFiles();
                }
            }
        };

        kind0Button.setOnClickListener(listener);
        kind1Button.setOnClickListener(listener);
        kind2Button.setOnClickListener(listener);

        return view;
    }

    /**
     * Returns true only for the home item, after calling onBackPressed when l() is non-null.
     */
    @Override
    public boolean f0(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                if (l() != null)
                    l().onBackPressed();
                break;

            default:
                return false;
        }
        return true;
    }

    /**
     * Called from S and from every button click; only the response listener changes the rows that
     * are shown.
     */
    public final void loadExpFiles() {

        // id "5", kind1 "2" and kind2 "1" end the URL with "id=5&kind1=2&kind2=1", with no URL
        // encoding.
        String apiUrl = this.H(R.string.CorpGetExpFile) + "id=" + this.id + "&kind1=" + kind1 + "&kind2=" + kind2;
        d.a.c.i_2 rQueue = c.p.g0.a.z( o() );
        d.a.c.h_2 jsonObjectRequest = new d.a.c.p.a(0, apiUrl, null,
                new d.a.c.j_2.b_2() {
                    @Override
                    public void a(Object response) {
                        JSONObject jsonObject = (JSONObject) response;

                        try {
                            // A missing result, or one that is neither a boolean nor the text
                            // true/false, throws JSONException into the catch below and leaves the
                            // current list unchanged.
                            boolean strResult = jsonObject.getBoolean("result");
                            if (strResult) {
                                // data is read only when result is true; a missing data array also
                                // ends in the catch.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                populateList(jsonArray);
                            } else {
                                // Any false result clears the list, because showEmptyList installs
                                // an adapter with no rows.
                                showEmptyList(CorpExpFileTab2Fragment.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new d.a.c.j_2.a() {
            @Override
            public void a(d.a.c.n.g_2 error) {
                // Request errors are ignored.
            }
        });

        jsonObjectRequest.m_3 = new d.a.c.c_2(0, 0, 1.0f);
        rQueue.a(jsonObjectRequest);
    }

    /**
     * The section it installs has no rows, so no click can reach items while it is shown.
     */
    public static void showEmptyList(CorpExpFileTab2Fragment fragment) {

        fragment.adapter = new SectionedRecyclerViewAdapter();
        ArrayList<String> titleList = new ArrayList<>();
        titleList.clear();

        fragment.adapter.addSection(new CorpExpListAdapter("", "", 0, getNewsItemArrayList(titleList), fragment, fragment.o()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.o(), RecyclerView.VERTICAL, false);
        fragment.recyclerView.setLayoutManager(layoutManager);
        fragment.recyclerView.setAdapter(fragment.adapter);
    }

    /**
     * Static so that showEmptyList can call it; splits each string on single bars and passes the
     * four parts to NewsItem in order.
     */
    private static ArrayList<NewsItem> getNewsItemArrayList(ArrayList<String> ProgCourse) {

        ArrayList<NewsItem> newsList = new ArrayList<>();

        for (String singleName : ProgCourse) {
            // Each entry is "title|||id", which splits into four parts.
            String[] individualStr = singleName.split("\\|");

            // "Intro\nX|||7" gives "Intro\nX", "", "", "7"; an empty ID leaves a single part,
            // since split drops trailing empty strings, and index 1 then throws.
            newsList.add(new NewsItem(individualStr[0], individualStr[1], individualStr[2], individualStr[3]));
        }
        return newsList;
    }

}
