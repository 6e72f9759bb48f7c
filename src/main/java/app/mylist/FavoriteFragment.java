/*
 * Shows the signed-in user's favorite episodes in a vertical RecyclerView with pull-to-refresh. A
 * load runs on the first m0 call, on o0 calls after that, and on each swipe. Each load builds a
 * fresh list and adapter and calls countRows on TFavorite for the user, then sends one GET request
 * whose answer goes to FavoriteResponseListener and whose failure goes to FavoriteErrorListener.
 * Those listeners act on the public fields dbHelper, favorites, adapter and refreshLayout as they
 * stand when the answer arrives. Loads need refreshLayout, which only W sets, and globalValue,
 * which only S sets.
 */
package app.mylist;

import android.database.sqlite.SQLiteDatabase;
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
import app.home.NowPlayAdapter;
import app.corp.model.Episode;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class FavoriteFragment extends c.m.b.m_2 {


    /**
     * Cleared by the first m0 call; before that o0 does not load, and after it o0 reloads each
     * time.
     */
    public boolean firstLoad=true;
    /**
     * Replaced by a new helper on each load that passes the network and sign-in checks, and left
     * open until a listener closes it.
     */
    public DatabaseHelper dbHelper=null;

    /**
     * Rebuilt per load as the GetFavoriteAPI string followed by userid= and the user id, so a user
     * id of 42 ends the URL in userid=42.
     */
    public String apiUrl="";
    /** The list request last sent; a new load cancels it so only one answer fills the list. */
    public d.a.c.h_2 pendingRequest;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public NowPlayAdapter adapter;

    public myGlobalValue globalValue;


    /**
     * A new list per load, shared with the adapter made in the same load; FavoriteResponseListener
     * appends to whatever list this field holds when the answer arrives.
     */
    public List<Episode> favorites;




    @Override
    public void m0() {
        J = true;
        if(firstLoad){
            firstLoad=false;
            loadFavorites();
        }
    }

    @Override
    public void o0() {
        J = true;

        if(!firstLoad){
            loadFavorites();
        }
    }

    public FavoriteFragment() {
    }

    public void refreshFavorites(){

        loadFavorites();

    }

    public final void loadFavorites(){

        // When offline or signed out, nothing is loaded, the spinner stops and the previous list
        // stays.
        if(!globalValue.isNetworkConnected()) {
            refreshLayout.setRefreshing(false);
            Drawable errorIcon = D().getDrawable(R.drawable.msg_error);
            globalValue.showDialog("沒有網際網路", errorIcon, o());
        }else{
            if(AppState.userId.equals("")){
                refreshLayout.setRefreshing(false);
                Toast.makeText(globalValue.getApplicationContext(),"請先登入", Toast.LENGTH_SHORT).show();
            }else{
                // Turned on here and turned off only by FavoriteResponseListener or
                // FavoriteErrorListener.
                refreshLayout.setRefreshing(true);
                // A load still in flight is cancelled, and the database it kept open closed, so
                // only this one fills the list.
                if (pendingRequest != null) {
                    pendingRequest.cancel();
                    dbHelper.close();
                }
                // Created after the cancel step above, since that step closes the helper held from
                // the previous load, not this one.
                dbHelper=new DatabaseHelper(o());
                recyclerView=L.findViewById(R.id.idRecyclerViewVerticalList);

                if(!AppState.userId.equals("")){
                    // db stays open until the answer arrives. FavoriteResponseListener or
                    // FavoriteErrorListener closes it through dbHelper.
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // Counted before sending so FavoriteResponseListener knows whether to store
                    // the ids it receives; with 0 rows it inserts one row per entry.
                    int favoritesCount=dbHelper.countRows(db,"TFavorite","userid",AppState.userId);
                    favorites = new ArrayList<>();
                    // A new adapter over the empty list replaces the old one, so earlier items
                    // disappear at once and the list fills again only when the answer arrives.
                    adapter = new NowPlayAdapter(o(), favorites);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(o(), RecyclerView.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);

                    apiUrl = H(R.string.GetFavoriteAPI);
                    apiUrl = apiUrl + "userid=" + AppState.userId;

                    // prepare the Request
                    d.a.c.i_2 queue = c.p.g0.a.z(l().getApplicationContext());

                    d.a.c.h_2 getRequest = new d.a.c.p.a
                            (Request.Method.GET, apiUrl, null,
                                    new FavoriteResponseListener(FavoriteFragment.this, favoritesCount, db),
                                    new FavoriteErrorListener(FavoriteFragment.this)
                            );

                    // set retry policy
                    int socketTimeout = 0;
                    d.a.c.c_2 policy = new d.a.c.c_2(socketTimeout, 0, 1.0F);
                    getRequest.m_3 = policy;
                    // add it to the RequestQueue
                    pendingRequest = getRequest;
                    queue.a(getRequest);


                    // Reached only after the request is queued, so offline or signed-out attempts
                    // are not logged.
                    AppState.logScreenView( o(),"我的清單-喜歡的聲音","MyListTab3Fragment");
                }





            }
        }


    }


    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        globalValue=(myGlobalValue)o().getApplicationContext();
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_my_list_tab3, container, false);


        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFavorites();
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
