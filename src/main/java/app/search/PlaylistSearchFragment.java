/*
 * Searches the server for playlists matching a keyword and lists them in a vertical RecyclerView
 * through a PlayListAdapter. The keyword is copied from the "param1" argument into a static field
 * that every instance shares and that SearchFragment also sets. Each loadResults call builds a new
 * adapter and attaches it before the request. The success callback appends one PlayListItem per
 * row to playlistAdapter.items, then calls playlistAdapter.a_4.b(). Loading is gated through m0,
 * o0 and the loaded flag, and appContext must have been set in W.
 */
package app.search;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.b.m_2;

import com.android.volley.Request;

import d.a.c.i_2;
import d.a.c.j_2;

import java.net.URLEncoder;

import app.mylist.PlayListAdapter;
import app.mylist.PlayListItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class PlaylistSearchFragment extends m_2 {

    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public PlayListAdapter playlistAdapter;

    public myGlobalValue appContext;

    public static String keyword;

    /**
     * Starts true: the first m0 clears it and loads; afterwards each o0 call reloads. o0 before
     * any m0 does nothing.
     */
    public boolean loaded = true;
    public String apiUrl = "";

    public PlaylistSearchFragment(){}

    @Override
    public void S(Bundle savedInstanceState) {

        super.S(savedInstanceState);
        if (l != null) {
            keyword = l.getString("param1");
        }
    }

    @Override
    public void m0() {
        J = true;
        if (loaded) {
            loaded = false;
            loadResults();
        }
    }

    @Override
    public void o0() {
        J = true;
        if (!loaded) loadResults();
    }

    public final void loadResults(){

        // With no network, only the error dialog appears and nothing is requested.
        if (!appContext.isNetworkConnected()) {
            Drawable errorDrawable = D().getDrawable(R.drawable.msg_error);
            appContext.showDialog("沒有網際網路", errorDrawable, o());
            return;
        }

        // An empty keyword skips the search and leaves the list as it was. A null keyword is not
        // caught here.
        if("".equals(keyword)){
            return;
        }else{

            progressDialog = new ProgressDialog(o());
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        // A new adapter per load drops earlier results, so the list starts empty before each
        // answer.
        playlistAdapter = new PlayListAdapter(o(),"from_fragment","");
        o();
        LinearLayoutManager layoutManager = new LinearLayoutManager(o(), RecyclerView.VERTICAL, false);
        recyclerView = L.findViewById(R.id.idPlayListRecyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(playlistAdapter);

        String url = H(R.string.GetSearchAPI);
        String q="";
        try {
            q = URLEncoder.encode(keyword,"utf-8");
        }
        catch (Exception e)
        {
            Log.i("URLEncoder",e.getMessage());
        }
        // For example, keyword "a b" gives url + "q=a+b&type=playlist". After an encoding failure,
        // q is "".
        apiUrl = url+"q="+q+"&type=playlist";
        i_2 requestQueue = c.p.g0.a.z(l().getApplicationContext());
        d.a.c.h_2 jsonObjectRequest = new d.a.c.p.a(
                Request.Method.GET, apiUrl, null,
                new j_2.b_2() {
                    @Override
                    public void a(Object response) {
                        // playlistAdapter is read as a field when the answer arrives, so rows go
                        // to the adapter set by the most recent loadResults.
                        JSONObject myObject = (JSONObject) response;
                        try {
                            if (myObject.getBoolean("result")) {
                                JSONArray rows = myObject.getJSONArray("data");
                                for (int i = 0; i < rows.length(); i++) {

                                    JSONObject Row = rows.getJSONObject(i);
                                    // A row lacking any of the five keys throws JSONException and
                                    // stops the loop. Earlier rows stay in items, but the a_4.b()
                                    // call is skipped.
                                    PlayListItem playitem = new PlayListItem();
                                    playitem.id = Row.getString("ID");
                                    playitem.name = Row.getString("Name");
                                    playitem.image = Row.getString("Img");
                                    playitem.songs = Row.getString("Songs");
                                    playitem.nickName = Row.getString("NickName");

                                    playlistAdapter.items.add(playitem);
                                }

                                playlistAdapter.a_4.b();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both a normal answer and a JSON failure.
                        progressDialog.dismiss();
                    }
                },
                new j_2.a() {
                    @Override
                    public void a(d.a.c.n.g_2 error) {
                        progressDialog.dismiss();
                        // The toast borrows the dismissed dialog's context.
                        Toast.makeText(progressDialog.getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        // Set retry policy.
        jsonObjectRequest.m_3 = new d.a.c.c_2(0, 0, 1.0F);

        // Add the request to the RequestQueue.
        requestQueue.a(jsonObjectRequest);
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_search_tab3, container,
                false);
        appContext = (myGlobalValue) o().getApplicationContext();
        return v;

    }
}
