/*
 * Lists the episodes saved in the local TDownLoad table. loadDownloads opens the database and
 * builds a new DownloadListAdapter, which it attaches to recyclerView. It copies every row into an
 * Episode in the adapter's items, then closes the cursor and the database. It runs from m0 on the
 * first call only, from o0 on every call after that, and from the pull-to-refresh listener set up
 * in W. W also assigns swipeRefresh, so W must run before any load.
 */
package app.mylist;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.corp.model.DownloadListAdapter;
import app.corp.model.Episode;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class DownloadListFragment extends c.m.b.m_2 {

    public boolean firstLoad = true;
    public RecyclerView recyclerView;
    public DownloadListAdapter downloadAdapter;
    public DatabaseHelper dbHelper = null;
    public SwipeRefreshLayout swipeRefresh;

    public DownloadListFragment() {
        // Required empty public constructor
    }

    /**
     * The query runs synchronously on the calling thread, so the spinner turned on here is turned
     * off again before the method returns. A new adapter is created on every call and filled from
     * scratch.
     */
    public final void loadDownloads() {
        swipeRefresh.setRefreshing(true);

        recyclerView = L.findViewById(R.id.idRecyclerViewVerticalList);

        dbHelper = new DatabaseHelper( o() );
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        downloadAdapter = new DownloadListAdapter( o());

        LinearLayoutManager layoutManager = new LinearLayoutManager(o(), LinearLayoutManager.VERTICAL, false);

        recyclerView .setLayoutManager( layoutManager );
        recyclerView .setAdapter( downloadAdapter );

        String sql = "SELECT * FROM TDownLoad ";
        Cursor c = db.rawQuery(sql, null);

        // Columns are read by position, so they must follow the column order that SELECT * returns
        // for TDownLoad: id at 0 through htmlDesc at 11. Adding or moving a column in that table
        // shifts every index below.
        while (c.moveToNext()) {

            Episode episode = new Episode();
            episode.id = c.getString(0);
            episode.name = c.getString(1);
            episode.img = c.getString(2);
            episode.mp3 = c.getString(3);
            episode.description = c.getString(4);
            episode.buildDate = c.getString(5);
            episode.duration = c.getString(6);
            episode.showName = c.getString(7);
            episode.author = c.getString(8);
            episode.showId = c.getString(9);
            episode.showImg = c.getString(10);
            episode.htmlDesc = c.getString(11);

            downloadAdapter.items.add(episode);
        }

        c.close();
        dbHelper.close();


        downloadAdapter .a_4.b();

        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void m0() {
        super.J = true;

        // firstLoad makes m0 load only once. The first call clears it and loads, later m0 calls do
        // nothing, and o0 then reloads each time. If o0 runs while firstLoad is still true, it
        // does not load.
        if (firstLoad) {
            firstLoad = false;
            loadDownloads();
        }
    }

    @Override
    public void o0() {
        super.J = true;

        if (!firstLoad)
            loadDownloads();
    }

    public void refresh() {

        loadDownloads();
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        myGlobalValue app = (myGlobalValue) l().getApplicationContext();

        AppState.logScreenView( o(), "我的清單-已下載", "MyListTab6Fragment" );
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_list_tab3, container, false);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        int end=200;   // 設定拉下顯示箭頭停住的位置(結束位置)
        swipeRefresh.setProgressViewOffset(true,  0,  end);  //開始位置=0

        // 設定進度圈的顏色
        swipeRefresh.setColorSchemeResources( android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return view;
    }

}
