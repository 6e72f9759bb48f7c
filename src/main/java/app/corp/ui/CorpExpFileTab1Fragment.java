/*
 * Requests an episode list for the id and kind1 in its arguments bundle and shows it as one
 * section in a vertical RecyclerView. S builds the request URL and queues it with
 * ExpFileListResponseListener and FetchErrorListener, so rows appear only once populateExpFiles
 * receives a JSON array. populateExpFiles builds two parallel lists from each element: display
 * strings that become NewsItem rows, and Episode objects kept in items. A row click indexes items
 * by position and opens a SongFragment, so both lists must keep the same order.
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

public class CorpExpFileTab1Fragment extends c.m.b.m_2 implements CorpExpListAdapter.ItemClickListener {

    /**
     * Set by W; populateExpFiles uses it, so the view must exist before a response is handled.
     */
    public RecyclerView recyclerView;
    public SectionedRecyclerViewAdapter adapter;
    /**
     * Both stay empty strings when the arguments bundle is null.
     */
    public String kind1 = "", id = "";
    /**
     * Episodes in row order; onItemClick reads the clicked one by position.
     */
    public List<Episode> items = new ArrayList<>();

    /**
     * A missing Title, ID, Mp3 or Duration throws JSONException, and a non-numeric Duration throws
     * NumberFormatException; episodes already appended stay in items.
     */
    public void populateExpFiles(JSONArray jsonData) throws JSONException {
        adapter = new SectionedRecyclerViewAdapter();
        ArrayList<String> titleList = new ArrayList<>();
        titleList.clear();

        Episode episode;
        String duration, singleParsedName;

        for (int i = 0; i < jsonData.length(); i++) {
            JSONObject object = jsonData.getJSONObject(i);
            // Duration text is multiplied by 1000 before formatting, e.g. "90" becomes 90000;
            // values above 2147483 overflow the int product.
            duration = AppState.formatDuration(Integer.parseInt(object.getString("Duration")) * 1000);
            // Title "Intro" and ID "7" give "Intro\n<formatted duration>|||7".
            singleParsedName = object.getString("Title") + '\n' + duration + "|||" + object.getString("ID");
            titleList.add(singleParsedName);

            episode = new Episode();
            episode.id = object.getString("ID");
            episode.name = object.getString("Title");
            episode.mp3 = object.getString("Mp3");
            episode.duration = object.getString("Duration");
            items.add(episode);
        }
        // All rows go into a single section, which is why onItemClick can use Position alone.
        adapter.addSection(new CorpExpListAdapter("  ", "", 0, getNewsItemArrayList(titleList), this, o()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(o(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private ArrayList<NewsItem> getNewsItemArrayList(ArrayList<String> ProgCourse) {

        ArrayList<NewsItem> newsList = new ArrayList<>();

        for (String singleName : ProgCourse) {
            // Each entry is "title|||id", which splits into four parts.
            String[] individualStr = singleName.split("\\|");

            // "Intro\nX|||7" splits into "Intro\nX", "", "", "7". A bar inside the title shifts
            // the parts, and an empty ID leaves only one part because split drops trailing empty
            // strings, so index 1 throws.
            newsList.add(new NewsItem(individualStr[0], individualStr[1], individualStr[2], individualStr[3]));
        }
        return newsList;
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        // Portrait is requested only on API 28 and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Bundle bundle = this.l;
        // getString returns null for a missing key, which would appear as "null" in the URL.
        if (bundle != null) {
            this.id = bundle.getString("id");
            this.kind1 = bundle.getString("kind1");
        }

        // Values are appended without URL encoding: id "5" and kind1 "2" end the URL with
        // "id=5&kind1=2".
        String apiUrl = this.H(R.string.CorpGetExpFile) + "id=" + this.id + "&kind1=" + this.kind1;
        d.a.c.i_2 rQueue = c.p.g0.a.z( o() );
        d.a.c.h_2 jsonObjectRequest = new d.a.c.p.a(0, apiUrl, null, new ExpFileListResponseListener(this), new FetchErrorListener(this));
        jsonObjectRequest.m_3 = new d.a.c.c_2(0, 0, 1.0f);
        rQueue.a(jsonObjectRequest);

    }

    @Override
    public void X() {
        J = true;
    }

    /**
     * The switch has only a default branch, so every click opens the episode at Position, whatever
     * its Section.
     */
    @Override
    public void onItemClick(String ID, int Section, int Position, int ResId) {
        switch (String.valueOf(Section).hashCode()) {

            default:
                // A Position past the end of items throws IndexOutOfBoundsException.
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
     * Gives actionBar a transparent background, since ColorDrawable(0) has alpha 0, and sets a
     * black-tinted back arrow.
     */
    @Override
    public void m0() {
        J = true;

        ((c.b.c.g_2) this.l()).u().d();

        c.b.c.a actionBar = ((c.b.c.g_2) this.l()).u();
        ((c.b.c.t) actionBar).f.setPrimaryBackground(new ColorDrawable(0));
        ((c.b.c.g_2) this.l()).u().c(true);

        final Drawable upArrow = c.i.c.a.getDrawable(this.l(), R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP keeps the arrow's own alpha and replaces its colour, so only the arrow shape
        // turns black.
        upArrow.setColorFilter(c.i.c.a.getColor(this.l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t) ((c.b.c.g_2) this.l()).u()).g.t(upArrow);

        this.F0(true);
    }

    @Override
    public void o0() {
        J = true;
    }

    /**
     * Inflates the tab layout and keeps its RecyclerView; no adapter is attached until
     * populateExpFiles runs.
     */
    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_corpexpfiletab1, container, false);

        recyclerView = view.findViewById(R.id.corpRecyclerView);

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
}
