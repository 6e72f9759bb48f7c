/*
 * Shows a vertical list of episodes chosen by title and listId. S reads these from l and sets up
 * the bar. m0 triggers the first loadEpisodes, and each o0 after that reloads. loadEpisodes builds
 * a fresh list, adapter and progress dialog, then sends one request whose listeners fill the list
 * and close the dialog.
 */
package explore.hot;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppState;
import app.home.NowPlayAdapter;
import app.corp.model.Episode;

import c.b.c.g_2;
import c.b.c.t;

import d.a.c.h_2;
import d.a.c.i_2;

import java.util.ArrayList;
import java.util.List;

public class HotEpisodeFragment extends c.m.b.m_2 {
    public RecyclerView recyclerView;
    public NowPlayAdapter adapter;
    public List<Episode> episodes;
    public ProgressDialog progressDialog;
    /**
     * Cleared by the first m0; o0 loads only once it is false.
     */
    public boolean firstLoad = true;
    public String requestUrl = "";
    public String title = "";
    public String listId = "";

    /**
     * Each call replaces episodes and adapter, so a reload shows only the new reply and does not
     * append to the old entries.
     */
    public final void loadEpisodes() {
        recyclerView = L.findViewById(tw.bridanex.R.id.idRecyclerViewVerticalList);
        progressDialog = new ProgressDialog(o());
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        episodes = new ArrayList<>();
        adapter = new NowPlayAdapter(o(), episodes);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(o(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // URL choice: an empty listId with title "最新上架" uses GetHotEpisodeList, and an empty
        // listId with "聽頭條" uses GetFMEpisode. Anything else appends listId to the playlist API,
        // e.g. listId "12" gives that base + "12".
        if ("".equals(this.listId) && "最新上架".equals(this.title) && !"聽頭條".equals(this.title)) {
            AppState.logScreenView(o(), "首頁-最新上架", "hotFragment");
            requestUrl = H(tw.bridanex.R.string.GetHotEpisodeList);
        } else if ("".equals(this.listId) && "聽頭條".equals(this.title)) {
            requestUrl = H(tw.bridanex.R.string.GetFMEpisode);
        } else {
            AppState.logScreenView(o(), "首頁-" + this.title, "hotFragment");
            requestUrl = H(tw.bridanex.R.string.GetSystemPlayListEpisodeAPI) + this.listId;
        }
        // The queue is obtained from the application context of l().
        i_2 requestQueue = c.p.g0.a.z(l().getApplicationContext());
        h_2 apiEpisodeRequest = new d.a.c.p.a(0,
                requestUrl,
                null,
                new EpisodeListResponseListener(this),
                new EpisodeListErrorListener(this)
        );
        apiEpisodeRequest.m_3 = new d.a.c.c_2(0, 0, 1f);
        requestQueue.a(apiEpisodeRequest);
        AppState.logScreenView(o(), this.title, "hotFragment");
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        // Without l, title and listId stay "", which selects the playlist branch with nothing
        // appended.
        if (l != null) {
            this.title = l.getString("thisTitle");
            this.listId = l.getString("thisID");
        }
        ((g_2) l()).u().d();
        if (((g_2) l()).u() != null) {
            ((t) ((g_2) l()).u()).g.setTitle(this.title);
        }
        ((t) ((g_2) l()).u()).f.setPrimaryBackground(new ColorDrawable(Color.TRANSPARENT));
        ((g_2) l()).u().c(true);
        Drawable upArrow = c.i.c.a.getDrawable(l(), tw.bridanex.R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(c.i.c.a.getColor(l(), tw.bridanex.R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((t) ((g_2) l()).u()).g.t(upArrow);
        F0(true);
    }

    // The first call loads the list; later calls are left to o0().
    @Override
    public void m0() {
        J = true;
        if (firstLoad) {
            firstLoad = false;
            loadEpisodes();
        }
    }

    /**
     * Does nothing until m0 has loaded once, so this method never sends the first load; after
     * that, every call reloads.
     */
    @Override
    public void o0() {
        J = true;
        if (!firstLoad) {
            loadEpisodes();
        }
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching to it.
        return inflater.inflate(tw.bridanex.R.layout.fragment_explore_hot, container, false);
    }

    @Override
    public boolean f0(MenuItem item) {
        // Home goes back when l() is non-null and is reported as handled; other items return
        // false.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (l() != null) {
                    l().onBackPressed();
                }
                return true;
        }
        return false;
    }
}
