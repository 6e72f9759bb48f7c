/*
 * A screen that lists the sub-kinds of one kind as a three-column grid of sections. S reads thisID
 * and thisTitle from the Bundle held in l. m0 sets the title and back arrow and starts the first
 * load, and o0 reloads on every later call once firstLoad is false. loadSubKinds fetches the
 * SubKindData URL plus kindId and turns each data entry into a SectionAdapter of SectionEntry
 * rows. It then installs a new SectionedRecyclerViewAdapter with a GridSpanLookup, fills kindNames
 * with the section names, and shows progressDialog while a request is in flight.
 */
package app.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppState;
import tw.bridanex.R;

public class SubKindFragment extends c.m.b.m_2 implements SectionAdapter.Listener {
    public static final int INITIAL_PAGE = 0;
    public RecyclerView recyclerView;

    public SectionedRecyclerViewAdapter sectionAdapter;
    public ProgressDialog progressDialog;
    /**
     * Stays true until m0 first runs, and decides whether m0 or o0 starts a load.
     */
    public boolean firstLoad = true;
    public String kindTitle;
    /**
     * Created in S, then cleared and refilled by each response, so S must run before any load
     * answers.
     */
    public ArrayList<String> kindNames;

    public String kindId;
    /**
     * Holds the full URL of the most recent request.
     */
    public String requestUrl = "";

    public final void loadSubKinds() {
        // A dialog still up from a load in flight is closed before this one replaces the field.
        if(progressDialog != null) progressDialog.dismiss();
        progressDialog=new ProgressDialog(o());
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // kindId is appended as is, so without thisID in the bundle the URL ends in "null".
        this.requestUrl = this.H(R.string.SubKindData) + this.kindId;

        d.a.c.i_2 requestQueue = c.p.g0.a.z(x0());

        d.a.c.h_2 request = new d.a.c.p.a(Request.Method.GET, this.requestUrl, null,
                new d.a.c.j_2.b_2() {
                    @Override
                    public void a(Object response) {
                        JSONObject jsonObject = (JSONObject) response;
                        JSONArray jaData = null;

                        // Parsing JSON
                        sectionAdapter = new SectionedRecyclerViewAdapter();
                        // Cleared together with the adapter, so kindNames holds one name per
                        // section in response order.
                        kindNames.clear();
                        try {
                            // A missing data or Item key throws JSONException. recyclerView then
                            // keeps its old adapter, and kindNames holds only the names read
                            // before the failure.
                            jaData = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jaData.length(); i++) {
                                JSONObject jsonData = jaData.getJSONObject(i);

                                kindNames.add(jsonData.getString("Name"));

                                JSONArray jaItem = null;

                                // Item
                                jaItem = jsonData.getJSONArray("Item");
                                ArrayList<String[]> entries = new ArrayList<String[]>();
                                for (int j = 0; j < jaItem.length(); j++) {
                                    JSONObject jsonDataItem;
                                    jsonDataItem = jaItem.getJSONObject(j);

                                    // The four fields are kept apart, so any text, '|' too, and
                                    // an empty ID stay in their own places.
                                    entries.add(new String[]{jsonDataItem.getString("Name"),
                                            jsonDataItem.getString("Author"),
                                            jsonDataItem.getString("Img"),
                                            jsonDataItem.getString("ID")}
                                    );
                                }
                                String sectionName = jsonData.getString("Name");
                                String sectionId = jsonData.getString("ID");
                                ArrayList<SectionEntry> sectionEntries = new ArrayList<>();
                                for (String[] parts : entries) {
                                    // parts is Name, Author, Img, ID, in the order added above.
                                    sectionEntries.add(new SectionEntry(parts[0], parts[1], parts[2], parts[3]));
                                }
                                sectionAdapter.addSection(new SectionAdapter(
                                        sectionName,
                                        sectionId,
                                        sectionEntries,
                                        SubKindFragment.this));
                            }
                            GridLayoutManager layoutManager;
                            // o(), not x0(): the answer may come after the user left and the
                            // fragment was detached.
                            Context context = o();
                            // Three columns match the 3 or 1 that GridSpanLookup returns for each
                            // position.
                            layoutManager = new GridLayoutManager(context, 3);

                            // The lookup reads this fragment's sectionAdapter, which was just
                            // replaced above, so it sees the same adapter that is set next.
                            layoutManager.setSpanSizeLookup(new GridSpanLookup(SubKindFragment.this));

                            // Setup the RecyclerView
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(sectionAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after parsing whether or not a JSONException was caught, so the
                        // dialog closes on both outcomes.
                        progressDialog.dismiss();
                    }
                },
                new d.a.c.j_2.a() {
                    @Override
                    public void a(d.a.c.n.g_2 error) {
                        progressDialog.dismiss();
                        // The toast takes its context from the dismissed dialog and shows the
                        // error's message.
                        Toast.makeText(progressDialog.getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );

        request.m_3=new d.a.c.c_2(0,0,1f);
        requestQueue.a(request);
    }
    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        Bundle intentExtras =this.l;
        // Without a bundle, kindId and kindTitle stay null, and the logged name becomes
        // "分類節目列表-null".
        if(intentExtras != null) {
            this.kindId = intentExtras.getString("thisID");
            this.kindTitle = intentExtras.getString("thisTitle");
        }

        this.kindNames = new ArrayList<>();
        // Logged with the name Tab2Fragment, which matches the fragment_tab2 layout inflated in W.
        AppState.logScreenView(o(),"分類節目列表-" + this.kindTitle,"Tab2Fragment");
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_tab2, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        return view;
    }


    @Override
    public void m0() {
        // Same title setup as KindListFragment, except that the title is kindTitle.
        J = true;
        ((c.b.c.g_2) l()).u().d();
        if(((c.b.c.g_2) l()).u() != null) {
            ((c.b.c.t)((c.b.c.g_2) l()).u()).g.setTitle(this.kindTitle);
        }
        c.b.c.a act=((c.b.c.g_2) l()).u();
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        ((c.b.c.t) act).f.setPrimaryBackground(colorDrawable);
        ((c.b.c.g_2) l()).u().c(true);
        Drawable back= c.i.c.a.getDrawable(l(),R.drawable.abc_ic_ab_back_material);
        back.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t)((c.b.c.g_2) l()).u()).g.t(back);
        F0(true);

        // Only the first call to m0 loads. firstLoad is cleared before the load starts, so o0
        // handles every reload after it.
        if(this.firstLoad) {
            this.firstLoad = false;
            this.loadSubKinds();
        }
    }

    @Override
    public void o0() {
        J = true;

        // Skipped until m0 has run once, so the first load happens in m0 and each later o0 call
        // refetches and rebuilds the grid.
        if(!this.firstLoad) {
            this.loadSubKinds();
        }
    }

    @Override
    public boolean f0(MenuItem item) {
        // Only android.R.id.home is handled, by a back press when l() is non-null. It returns true
        // even when l() is null, and every other item returns false.
        switch (item.getItemId()) {
            case android.R.id.home:
                if(l() != null)
                    l().onBackPressed();
                return true;
        }
        return false;
    }


}
