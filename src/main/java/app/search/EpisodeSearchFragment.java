/*
 * Searches the server for episodes matching a keyword and lists them vertically in a RecyclerView
 * through a NowPlayAdapter. The keyword comes from the "param1" argument into a static field that
 * all instances share and that SearchFragment also writes. Each loadResults call creates a fresh
 * episodes list and adapter and attaches them before the request goes out. The success callback
 * then appends one Episode per row to that list and calls adapter.a_4.b(). m0 and o0 gate loading
 * through the loaded flag, and W must have set appContext first.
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

import app.home.NowPlayAdapter;
import app.corp.model.Episode;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class EpisodeSearchFragment extends m_2 {

    public ProgressDialog progressDialog;
    public myGlobalValue appContext;

    public static String keyword;

    public List<Episode> episodes;
    public RecyclerView recyclerView;
    public NowPlayAdapter adapter;
    /**
     * Starts true: the first m0 clears it and loads, and from then on each o0 call loads again. An
     * o0 call before any m0 does nothing.
     */
    public boolean loaded = true;
    public String apiUrl = "";

    public EpisodeSearchFragment(){}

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

        // Without a network an error dialog is shown and no request is sent.
        if (!appContext.isNetworkConnected()) {
            Drawable errorDrawable = D().getDrawable(R.drawable.msg_error);
            appContext.showDialog("沒有網際網路", errorDrawable, o());
            return;
        }

        // An empty keyword sends nothing and keeps the current list. A null keyword passes this
        // check, because "".equals(null) is false.
        if("".equals(keyword)){
            return;
        }else{
            progressDialog = new ProgressDialog(o());
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        // A new list per load means earlier results go away with the old adapter rather than being
        // cleared in place.
        episodes=new ArrayList<>();

        recyclerView = L.findViewById(R.id.idRecyclerViewVerticalList);
        adapter = new NowPlayAdapter(o(), episodes);
        o();
        LinearLayoutManager layoutManager = new LinearLayoutManager(o(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        String url = H(R.string.GetSearchAPI);
        String q="";
        try {
            q = URLEncoder.encode(keyword,"utf-8");
        } catch (Exception e) {
            Log.i("URLEncoder",e.getMessage());
        }
        // For example, keyword "a b" becomes url + "q=a+b&type=episode". If encoding throws, q
        // stays "".
        apiUrl = url+"q="+q+"&type=episode";
        i_2 requestQueue = c.p.g0.a.z(l().getApplicationContext());
        d.a.c.h_2 jsonObjectRequest = new d.a.c.p.a(
                Request.Method.GET, apiUrl, null,
                new j_2.b_2() {
                    @Override
                    public void a(Object response) {
                        // The callback reads the episodes and adapter fields when the answer
                        // arrives, so its rows go into whichever list the latest loadResults
                        // created.
                        JSONObject myObject = (JSONObject) response;
                        try {
                            if (myObject.getBoolean("result")) {
                                JSONArray rows = myObject.getJSONArray("data");
                                for (int i = 0; i < rows.length(); i++) {

                                    JSONObject Row = rows.getJSONObject(i);

                                    // Every field is read with getString, so a row missing any key
                                    // throws JSONException and ends the loop. Rows added before it
                                    // stay in the list, but adapter.a_4.b() below is skipped.
                                    Episode episode = new Episode();
                                    //赋值
                                    episode.id=Row.getString("ID");
                                    episode.name = Row.getString("Name");
                                    episode.img = Row.getString("Img");
                                    episode.mp3 = Row.getString("Mp3");
                                    episode.description = Row.getString("Description");
                                    episode.buildDate = Row.getString("BuildDate");
                                    episode.duration = Row.getString("Duration");
                                    episode.views = Row.getString("Views");
                                    episode.showName = Row.getString("ShowName");
                                    episode.author = Row.getString("Author");
                                    // isPlay starts as "" for every result row.
                                    episode.isPlay="";
                                    episode.showId=Row.getString("Showid");
                                    episode.showImg=Row.getString("Showimg");
                                    // Takes HtmlDesc when it is non-empty, otherwise Description.
                                    // For example, a row with HtmlDesc "" and Description "x" gets
                                    // "x".
                                    episode.htmlDesc = Row.getString("HtmlDesc")!=null
                                            && !Row.getString("HtmlDesc").equals("")?Row.getString("HtmlDesc"):Row.getString("Description");


                                    episodes.add(episode);
                                }

                                adapter.a_4.b();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both a normal answer and a JSON failure, so the dialog always
                        // closes on a response.
                        progressDialog.dismiss();
                    }
                },
                new j_2.a() {
                    @Override
                    public void a(d.a.c.n.g_2 error) {
                        progressDialog.dismiss();
                        // The dialog's context still serves the toast after dismiss.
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
        View v = inflater.inflate(R.layout.fragment_search_tab2, container,
                false);
        appContext = (myGlobalValue) o().getApplicationContext();
        return v;

    }
}
