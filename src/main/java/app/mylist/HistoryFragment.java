/*
 * Shows the listening history kept in the local THistory table in a vertical RecyclerView with
 * pull-to-refresh, newest first. Unlike the other fragments here it sends no request and checks
 * neither network nor sign-in: loadHistory reads the rows, builds Episode objects, closes the
 * database and redraws, all within one call. A load runs on the first m0 call, on o0 calls after
 * that, and on each swipe, and it needs refreshLayout, which only W sets.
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

import java.util.ArrayList;
import java.util.List;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.home.NowPlayAdapter;
import app.corp.model.Episode;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class HistoryFragment extends c.m.b.m_2 {


    /**
     * Cleared by the first m0 call; o0 loads only once it is false.
     */
    public boolean firstLoad=true;
    public DatabaseHelper dbHelper=null;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public NowPlayAdapter adapter;




    /**
     * Replaced by a new list on each load, so reloads never pile up duplicate rows.
     */
    public List<Episode> history;




    @Override
    public void m0() {
        J = true;
        if(firstLoad){
            firstLoad=false;
            loadHistory();
        }
    }

    @Override
    public void o0() {
        J = true;

        if(!firstLoad){
            loadHistory();
        }
    }

    public HistoryFragment() {
    }

    public void refreshHistory(){

        loadHistory();

    }

    public final void loadHistory(){


                // Set and cleared within the same call, so the spinner ends as soon as the rows
                // are read.
                refreshLayout.setRefreshing(true);
                recyclerView=L.findViewById(R.id.idRecyclerViewVerticalList);

                dbHelper=new DatabaseHelper(o());
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                history = new ArrayList<>();
                adapter = new NowPlayAdapter(o(), history);
                LinearLayoutManager layoutManager = new LinearLayoutManager(o(), RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);


                // The query filters on showid only, with no user id, so rows with a null showid
                // are the only ones left out.
                String selectQuery = "SELECT * FROM THistory where showid is not null order by viewdate desc ";
                Cursor cursor = db.rawQuery(selectQuery, null);

                Episode episode;
                // Columns are read by position, so these indexes depend on THistory's column
                // order; a changed table layout shifts every field.
                while (cursor.moveToNext()) {

                    episode=new Episode();
                    episode.id = cursor.getString(0);
                    episode.name = cursor.getString(1);
                    episode.img = cursor.getString(2);
                    episode.mp3 = cursor.getString(3);
                    episode.description = cursor.getString(4);
                    episode.buildDate = cursor.getString(5);
                    episode.duration = cursor.getString(6);
                    episode.views = cursor.getString(7);
                    episode.showName = cursor.getString(8);
                    episode.author = cursor.getString(9);
                    // Unlike fetched favorites, isPlay comes from the stored row.
                    episode.isPlay = cursor.getString(10);
                    episode.showId = cursor.getString(12);
                    episode.showImg = cursor.getString(13);
                    episode.htmlDesc = cursor.getString(14);
                    history.add(episode);
                }

                // Closed before the redraw, since every row has already been copied into history.
                dbHelper.close();
                adapter.notifyDataSetChanged();
                // Logged on every load, swipes included.
                AppState.logScreenView( o(),"我的清單-收聽記錄","MyListTab4Fragment");

                refreshLayout.setRefreshing(false);




    }


    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        myGlobalValue globalValue = (myGlobalValue)l().getApplicationContext();
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_my_list_tab3, container, false);


        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshHistory();
            }
        });

        // Set the color scheme of the SwipeRefreshLayout by providing 4 color resource ids
        refreshLayout.setProgressViewOffset(true,0, 200);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return rootView;
    }




}
