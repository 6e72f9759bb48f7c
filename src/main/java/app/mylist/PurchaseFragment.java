/*
 * Shows the user's purchased items as an image grid with pull-to-refresh, fetched from a server.
 * fetchPurchaseList checks network and sign-in, clears productIds, productNames and productImages,
 * and sends one GET request. When the answer's result flag is true, savePurchaseList refills the
 * lists and installs a new ImageGridAdapter and PurchaseItemClickListener. The click listener
 * reads productIds by grid position, so the lists and the adapter must keep the same order. o0
 * also reloads after the first load and brings back the sliding panel when it is hidden.
 */
package app.mylist;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppState;
import app.common.DatabaseHelper;
import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class PurchaseFragment extends c.m.b.m_2 {

    public GridView gridView;
    /**
     * Index i of productIds, productNames and productImages describes one item; the adapter and
     * the click listener both read them by position.
     */
    public ArrayList<String> productIds;
    public ArrayList<String> productNames;
    public ArrayList<String> productImages;

    public myGlobalValue globalValue;

    //SlidingUpPanelLayout
    public SlidingUpPanelLayout slidingPanel;
    /**
     * Cleared by the first m0 call; o0 reloads only once it is false.
     */
    public boolean firstLoad=true;
    public SwipeRefreshLayout refreshLayout;

    /**
     * The user id is appended straight after the GetPurchaseList string with no parameter name, so
     * an id of 42 simply ends the URL in 42.
     */
    public String apiUrl="";
    /** The list request last sent; a new load cancels it so only one answer fills the list. */
    public d.a.c.h_2 pendingRequest;


    @Override
    public void m0() {
        J = true;
        if(firstLoad){
            firstLoad=false;
            fetchPurchaseList();
        }
    }

    @Override
    public void o0() {
        J = true;

        if(!firstLoad){
            fetchPurchaseList();
        }

        // o() must be a MainActivity or the cast throws ClassCastException; a HIDDEN panel becomes
        // COLLAPSED and any other state is left alone.
        MainActivity mainActivity=(MainActivity)o();
        slidingPanel=mainActivity.findViewById(R.id.sliding_layout);
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN)
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    public PurchaseFragment() {
    }
    public void refreshPurchaseList(){
        fetchPurchaseList();
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        // Logged once per S call, not on each load.
        AppState.logScreenView(o(),"我的清單-已購項目","MyListTab5Fragment");


        globalValue=(myGlobalValue)l().getApplicationContext();


        // Created once here; fetchPurchaseList only clears them, so S must run before the first
        // fetch.
        productIds=new ArrayList<String>();
        productImages=new ArrayList<String>();
        productNames=new ArrayList<String>();


        DatabaseHelper dbHelper = new DatabaseHelper(o());

    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_my_list_tab1, container, false);


        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPurchaseList();
            }
        });
        gridView = (GridView) rootView.findViewById(R.id.gridView);

        // Set the color scheme of the SwipeRefreshLayout by providing 4 color resource ids
        refreshLayout.setProgressViewOffset(true,0, 200);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        return rootView;
    }

    public final void fetchPurchaseList() {

        // When offline the spinner stops and a dialog is shown. The current grid is untouched.
        if(!globalValue.isNetworkConnected()) {
            refreshLayout.setRefreshing(false);
            Drawable errorIcon = D().getDrawable(R.drawable.msg_error);
            globalValue.showDialog("沒有網際網路", errorIcon, o());
        }else{
            if(AppState.userId.equals("")){
                refreshLayout.setRefreshing(false);
                Toast.makeText(globalValue.getApplicationContext(),"請先登入", Toast.LENGTH_SHORT).show();
            }else {
                refreshLayout.setRefreshing(true);
                // A load still in flight is cancelled, so only this one fills the list.
                if (pendingRequest != null) pendingRequest.cancel();
                // Cleared before sending rather than on arrival, so a reload never appends to the
                // previous entries.
                productIds.clear();
                productNames.clear();
                productImages.clear();

                apiUrl = H(R.string.GetPurchaseList);
                apiUrl = apiUrl + AppState.userId;

                d.a.c.i_2 queue = c.p.g0.a.z(l().getApplicationContext());

                // prepare the Request
                d.a.c.h_2 getRequest = new d.a.c.p.a
                        (Request.Method.GET, apiUrl, null,
                                new d.a.c.j_2.b_2() {
                                    @Override
                                    public void a(Object data) {
                                        JSONObject response = (JSONObject) data;

                                        JSONArray jsonArray;
                                        try {
                                            // A false result flag, or a missing flag or data
                                            // array, leaves the lists empty and the grid on its
                                            // old adapter.
                                            Boolean result = response.getBoolean("result");
                                            if(result) {
                                                jsonArray = response.getJSONArray("data");
                                                savePurchaseList(jsonArray);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // Reached on success, false result and parse error alike,
                                        // so the spinner stops once any answer arrives.
                                        refreshLayout.setRefreshing(false);
                                    }
                                },
                                new d.a.c.j_2.a() {
                                    @Override
                                    public void a(d.a.c.n.g_2 error) {
                                        // On failure the lists stay cleared and the grid keeps its
                                        // old adapter.
                                        refreshLayout.setRefreshing(false);
                                        Toast.makeText(globalValue.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                        );
                // set retry policy
                int socketTimeout = 0;
                d.a.c.c_2 policy = new d.a.c.c_2(socketTimeout, 0, 1.0F);
                getRequest.m_3 = policy;
                // add it to the RequestQueue
                pendingRequest = getRequest;
                queue.a(getRequest);
            }



        }


    }


    /**
     * An empty array changes nothing. An entry missing ID, Name or Img is logged and the loop
     * moves on to the next entry.
     */
    public void savePurchaseList(JSONArray jsonArray){
        JSONObject obj;

        if(jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        obj = jsonArray.getJSONObject(i);
                        productIds.add(obj.getString("ID"));
                        productNames.add(obj.getString("Name"));
                        productImages.add(obj.getString("Img"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            // The grid is rebuilt only when at least one id was added and o() is non-null;
            // otherwise it keeps its old adapter.
            if(productIds.size()>0) {
                if (o() != null) {
                    ImageGridAdapter adapter = new ImageGridAdapter(o(), productImages, productNames);
                    gridView.setAdapter(adapter);
                    // A fresh listener comes with each adapter; it reads productIds at click time.
                    gridView.setOnItemClickListener(new PurchaseItemClickListener(PurchaseFragment.this));
                }
            }

        }

    }



}
