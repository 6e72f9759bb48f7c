/*
 * Shows the user's subscribed shows as an image grid with pull-to-refresh. fetchShowOrder checks
 * network and sign-in, clears showIds, showNames and showImages, records the user id it sends, and
 * requests the list. When the result flag is true, saveShowOrder replaces the rows of the local
 * TShowOrder table with the answer, reads back the rows for that user id into the lists, and
 * installs a new ImageGridAdapter and SubscriptionItemClickListener. The click listener reads
 * showIds by grid position. o0 also reloads after the first load and brings back the sliding panel
 * when it is hidden.
 */
package app.mylist;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

public class SubscriptionFragment extends c.m.b.m_2 {

    /**
     * Can differ from AppState.userId if that changes while a request is out; the read-back query
     * in saveShowOrder binds this field.
     */
    public String userId;
    public GridView gridView;
    /**
     * Index i of showIds, showNames and showImages describes one show, in the cursor order of the
     * read-back query.
     */
    public ArrayList<String> showIds;
    public ArrayList<String> showNames;
    public ArrayList<String> showImages;

    public myGlobalValue globalValue;

    //SlidingUpPanelLayout
    public SlidingUpPanelLayout slidingPanel;
    public boolean firstLoad=true;
    public SwipeRefreshLayout refreshLayout;


    /**
     * Created once in S and shared by every saveShowOrder, which opens the database through it and
     * closes it again.
     */
    public DatabaseHelper dbHelper=null;

    /**
     * Rebuilt per fetch as the GetShowOrderAPI string plus userid= and the id, ending in userid=42
     * for an id of 42.
     */
    public String apiUrl="";
    /** The list request last sent; a new load cancels it so only one answer fills the list. */
    public d.a.c.h_2 pendingRequest;


    @Override
    public void m0() {
        J = true;
        if(firstLoad){
            firstLoad=false;
            fetchShowOrder();
        }
    }

    @Override
    public void o0() {
        J = true;

        if(!firstLoad){
            fetchShowOrder();
        }

        MainActivity mainActivity=(MainActivity)o();
        // o() must be a MainActivity or the cast throws ClassCastException; a HIDDEN panel becomes
        // COLLAPSED and any other state is left alone.
        slidingPanel=mainActivity.findViewById(R.id.sliding_layout);
        if(slidingPanel.getPanelState()== SlidingUpPanelLayout.PanelState.HIDDEN)
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    public SubscriptionFragment() {
    }
    public void refreshShowOrder(){
        fetchShowOrder();
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        AppState.logScreenView(o(),"我的清單-訂閱節目","MyListTab1Fragment");

        globalValue=(myGlobalValue)o().getApplicationContext();
        // Read here and again at each fetch, so saveShowOrder filters by the id the request used.
        userId=AppState.userId;


        // Created once here; fetchShowOrder only clears them, so S must run before the first
        // fetch.
        showIds=new ArrayList<String>();
        showImages=new ArrayList<String>();
        showNames=new ArrayList<String>();


        dbHelper=new DatabaseHelper(o());

    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_my_list_tab1, container, false);


        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshShowOrder();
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

    public final void fetchShowOrder() {

        // With no network the spinner stops and a dialog is shown. The current grid is left as
        // it is.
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
                showIds.clear();
                showNames.clear();
                showImages.clear();

                apiUrl = H(R.string.GetShowOrderAPI);
                apiUrl = apiUrl + "userid=" + AppState.userId;
                // Set in the same step as the URL, so the read-back filter uses the id this
                // request carries.
                userId = AppState.userId;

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
                                            // array, leaves TShowOrder untouched, the lists empty
                                            // and the grid on its old adapter.
                                            Boolean result = response.getBoolean("result");
                                            if(result) {
                                                jsonArray = response.getJSONArray("data");
                                                saveShowOrder(jsonArray);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // Reached on success, false result and parse error alike.
                                        refreshLayout.setRefreshing(false);
                                    }
                                },
                                new d.a.c.j_2.a() {
                                    @Override
                                    public void a(d.a.c.n.g_2 error) {
                                        // On failure the lists stay cleared and the table and grid
                                        // keep their old contents.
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
     * An empty array leaves the table and grid untouched. Otherwise every TShowOrder row, for all
     * users, is deleted before the answer's rows are inserted, so the table then holds only this
     * answer.
     */
    public void saveShowOrder(JSONArray jsonArray){
        JSONObject obj;
        if(jsonArray.length() > 0) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("delete from TShowOrder ;");
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    obj = jsonArray.getJSONObject(i);
                    // The stored userid comes from each entry's UserID, not from this fragment; an
                    // entry missing any of the four fields is logged and its insert skipped.
                    Object[] args = {
                            obj.getString("UserID"),
                            obj.getString("ShowID"),
                            obj.getString("Name"),
                            obj.getString("Img")
                    };
                    db.execSQL("insert into TShowOrder (userid,showid,Name,Img) values (?,?,?,?) ", args);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // For example, with three rows of UserID 7 and one of UserID 8 stored and userId 7,
            // three shows reach the lists.
            String selectQuery="SELECT showid,name,img FROM TShowOrder";
            selectQuery=selectQuery+" where userid=? ";
            // Only rows whose userid equals the id of the last fetch are shown.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
            while (cursor.moveToNext()) {
                showIds.add(cursor.getString(0));
                showNames.add(cursor.getString(1));
                showImages.add(cursor.getString(2));
            }
            // Closed after the read-back; the next save calls getWritableDatabase on the same
            // helper again.
            dbHelper.close();

            // The grid is rebuilt only when at least one row matched and o() is non-null;
            // otherwise it keeps its old adapter.
            if(showIds.size()>0) {
                if (o() != null) {
                    ImageGridAdapter adapter = new ImageGridAdapter(o(), showImages, showNames);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new SubscriptionItemClickListener(SubscriptionFragment.this));
                }
            }

        }

    }



}
