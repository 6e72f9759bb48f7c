/*
 * Shows the signed-in user's episodes in a vertical list with pull-to-refresh. Every load goes
 * through loadEpisodes: the first m0 call, each later o0 call and the pull gesture. loadEpisodes
 * checks the network and the login, rebuilds the episode list and its NowPlayAdapter, then sends a
 * GET request keyed by the user id. MyListResponseListener appends the parsed episodes to the
 * shared episodes field, and MyListErrorListener shows the failure. Both listeners reach back into
 * this fragment's public fields and turn the spinner off.
 */
package app.mylist;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.corp.model.Episode;
import app.home.NowPlayAdapter;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class MyListFragment extends c.m.b.m_2 {

    /**
     * Replaced by a new empty list on each load, and the response listener appends to it. Rows
     * from an earlier answer therefore never mix with a new one.
     */
    public List<Episode> episodes;
    public NowPlayAdapter episodeAdapter;
    public RecyclerView recyclerView;
    public myGlobalValue app;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Cleared by the first m0 call. Until then o0 skips loading; after that, o0 loads every time
     * it runs.
     */
    public boolean firstLoad = true;
    /**
     * Holds the last URL built: the GetShowOrderEpisode resource text followed directly by userid=
     * and the user id.
     */
    public String requestUrl = "";
    /** The list request last sent; a new load cancels it so only one answer fills the list. */
    public d.a.c.h_2 pendingRequest;

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        app = (myGlobalValue) o().getApplicationContext();

    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_my_list_tab0, container, false);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);

        //下拉更新列表
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        //調整下拉更新動畫距離頭部的位置
        swipeRefresh.setProgressViewOffset(true, 0, 200);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return rootView;
    }

    @Override
    public void m0() {
        J = true;

        if(firstLoad) {
            firstLoad = false;
            loadEpisodes();
        }
    }

    @Override
    public void o0() {
        J = true;

        if(!firstLoad) {
            loadEpisodes();
        }
    }

    /**
     * The pull gesture's handler; it runs a full reload through the same path as every other load.
     */
    public void refresh() {
        loadEpisodes();
    }

    public final void loadEpisodes() {

        // Without a network the spinner stops, a dialog is shown and the method returns before any
        // request.
        if(!app.isNetworkConnected()) {
            swipeRefresh.setRefreshing(false);
            Drawable myIcon = D().getDrawable(R.drawable.msg_error);
            app.showDialog("沒有網際網路", myIcon, o());

            return;
        }
        // An empty user id means no one is signed in. The spinner stops, a short toast asks for
        // login, and no request is made.
        if(AppState.userId.equals("")) {
            swipeRefresh.setRefreshing(false);
            Toast.makeText(app.getApplicationContext(), "請先登入", Toast.LENGTH_SHORT).show();

            return;
        }

        // Turned on here so that loads not started by the pull gesture also show the spinner. Each
        // listener turns it off again.
        swipeRefresh.setRefreshing(true);
        // A load still in flight is cancelled, so only this one fills the list.
        if (pendingRequest != null) pendingRequest.cancel();

        new DatabaseHelper(o());

        recyclerView = (RecyclerView) L.findViewById(R.id.idRecyclerViewVerticalList);


        if(!AppState.userId.equals("")) {
            // A fresh list and adapter are attached on each load. The old rows vanish until the
            // new answer arrives and is appended into this list.
            episodes = new ArrayList<Episode>();

            episodeAdapter = new NowPlayAdapter(o(),episodes);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(o(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(episodeAdapter);

            // The user id is appended right after the resource text, so that text must end where a
            // userid query parameter can follow.
            requestUrl = H (R.string.GetShowOrderEpisode)+"userid="+
                    AppState.userId;
            //使用volley建立requst queue
            d.a.c.i_2 requestQueue = c.p.g0.a.z(l().getApplicationContext());

            //設定JsonObjectRequest
            d.a.c.h_2 jsonObjectRequest = new d.a.c.p.a(Request.Method.GET, requestUrl, null, new MyListResponseListener(MyListFragment.this), new MyListErrorListener(MyListFragment.this));

            //設定重試策略
            jsonObjectRequest.m_3 =
                    new d.a.c.c_2(0, 0, 1.0f);
            //將設定的JSONObjectRequest Class加入Queue
            pendingRequest = jsonObjectRequest;
            // The request is kept in pendingRequest before it is queued. A later load can
            // therefore cancel it even while it is still waiting in the queue.
            requestQueue.a(jsonObjectRequest);

            // The screen view is logged only after a request has been queued, so loads stopped by
            // the network or login checks are not counted.
            AppState.logScreenView(o(), "我的清單-最新聲音", "MyListTab0Fragment");
        }
    }

}
