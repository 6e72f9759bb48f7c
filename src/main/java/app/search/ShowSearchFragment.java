/*
 * Searches the server for shows matching a keyword and shows them in an image grid whose cells
 * open the show's detail page. The keyword comes from "param1" in the arguments into a static
 * field that all instances share and that SearchFragment writes as well. loadResults empties three
 * parallel lists and sends one GET request. On a successful answer it refills the lists in row
 * order, sets a new ImageGridAdapter and attaches a ShowItemClickListener that reads ids by
 * position. W must run first, since loadResults needs the appContext set there and calls
 * findViewById on L.
 */
package app.search;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.Toast;

import c.m.b.m_2;

import com.android.volley.Request;

import d.a.c.i_2;
import d.a.c.j_2;

import app.mylist.ImageGridAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class ShowSearchFragment extends m_2 {

    public ProgressDialog progressDialog;
    public myGlobalValue appContext;

    public static String keyword;

    /**
     * Parallel lists: ids[n], names[n] and images[n] all come from row n, which the click listener
     * needs to turn a grid position into a show id.
     */
    public ArrayList<String> ids;
    public ArrayList<String> images;
    public ArrayList<String> names;
    public GridView gridView;
    /**
     * Starts true, so only the first m0 call loads and clears it. Later o0 calls reload each time,
     * while o0 before any m0 does nothing.
     */
    public boolean loaded = true;
    public String apiUrl = "";

    public ShowSearchFragment(){}

    @Override
    public void S(Bundle savedInstanceState){
        super.S(savedInstanceState);

        if (l != null) {
            keyword = l.getString("param1");
        }

        ids = new ArrayList<>();
        images = new ArrayList<>();
        names = new ArrayList<>();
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

        // With o() null nothing is shown or sent.
        if(o()==null)
            return;

        if (!appContext.isNetworkConnected()) {
            Drawable errorDrawable = D().getDrawable(R.drawable.msg_error);
            appContext.showDialog("沒有網際網路", errorDrawable, o());
            return;
        }

        // An empty keyword sends nothing and keeps the current grid. A null keyword gets past this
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

        gridView = (GridView) L.findViewById(R.id.gridView);
        // Emptied before the request so new rows begin at index 0, matching grid positions.
        ids.clear();
        names.clear();
        images.clear();

        String url = H(R.string.GetSearchAPI);
        String q="";
        // An encoding failure leaves q as "" and the request still goes out.
        try {
            q = URLEncoder.encode(keyword,"utf-8");
        } catch (Exception e) {
            Log.i("URLEncoder",e.getMessage());
        }
        // For example, keyword "a b" yields url + "q=a+b&type=show".
        apiUrl = url+"q="+q+"&type=show";
        i_2 requestQueue = c.p.g0.a.z(l().getApplicationContext());
        d.a.c.h_2 jsonObjectRequest = new d.a.c.p.a(
                Request.Method.GET, apiUrl, null,
                new j_2.b_2() {
                    @Override
                    public void a(Object response) {
                        // The page was left before the answer came: no view or context to fill.
                        if (o() == null || L == null) {
                            progressDialog.dismiss();
                            return;
                        }
                        JSONObject myObject = (JSONObject) response;
                        try {
                            // A false "result" adds nothing and leaves the old grid adapter in
                            // place. A missing key throws JSONException, so the rows read so far
                            // stay in the lists but no adapter is set.
                            if (myObject.getBoolean("result")) {
                                JSONArray rows = myObject.getJSONArray("data");
                                for (int i = 0; i < rows.length(); i++) {

                                    JSONObject Row = rows.getJSONObject(i);
                                    ids.add(Row.getString("ID"));
                                    names.add(Row.getString("Name"));
                                    images.add(Row.getString("Img"));
                                }

                                ImageGridAdapter imageAdapter = new ImageGridAdapter(o(), images, names);
                                gridView.setAdapter(imageAdapter);

                                gridView.setOnItemClickListener(new ShowItemClickListener(ShowSearchFragment.this));
                                ScrollView sv = (ScrollView) L.findViewById(R.id.scrollview);
                                ViewGroup.LayoutParams params = sv.getLayoutParams();
                                params.height = 100;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Closes the dialog after both a normal answer and a JSON failure.
                        progressDialog.dismiss();
                    }
                },
                new j_2.a() {
                    @Override
                    public void a(d.a.c.n.g_2 error) {
                        progressDialog.dismiss();
                        // The toast uses the dialog's context after dismissing it.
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
        View v = inflater.inflate(R.layout.fragment_search_tab1, container,
                false);
        appContext = (myGlobalValue) o().getApplicationContext();
        return v;

    }
}
