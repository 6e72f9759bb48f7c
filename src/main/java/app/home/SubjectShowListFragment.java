/*
 * Screen that shows one subject's shows as an image grid. S reads thisID and thisTitle from the
 * arguments and creates three parallel lists. loadShowList cancels any earlier request, shows a
 * progress dialog, clears the lists and sends a GET for the show-list URL plus showId.
 * SubjectShowsResponseListener fills ids, names and images and builds the grid adapter, and
 * SubjectItemClickListener maps a tapped position back to an id. m0 sets up the action bar and
 * starts the first load, and o0 reloads after that.
 */
package app.home;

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
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppState;
import app.mylist.ImageGridAdapter;
import tw.bridanex.R;

public class SubjectShowListFragment extends c.m.b.m_2 {

    public GridView gridView;
    public ArrayList<String> ids;
    public ArrayList<String> images;
    public ArrayList<String> names;
    public String showTitle;
    public ProgressDialog progressDialog;

    /**
     * m0 loads only while this is true and then clears it, and o0 reloads only once it is false.
     * The first load therefore comes from m0 and later ones from o0.
     */
    public boolean firstLoad=true;
    public String showId, requestUrl="";
    /**
     * The show-list request last sent; a new load cancels it so only one answer fills the lists.
     */
    public d.a.c.h_2 pendingRequest;

    class SubjectShowsResponseListener implements d.a.c.j_2.b_2 {

        final SubjectShowListFragment fragment = SubjectShowListFragment.this;

        @Override
        public void a(Object data) {

            JSONObject response = (JSONObject) data;
            // The view is gone once the user has left the screen: only the dialog is closed.
            if (L == null) {
                progressDialog.dismiss();
                return;
            }

            try {

                JSONArray dataArray = response.getJSONArray("data");

                // The three lists grow in step, one entry per show, so an index means the same
                // show in each of them.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject singleData = dataArray.getJSONObject(i);
                    ids.add(singleData.getString("ID"));
                    names.add(singleData.getString("Name"));
                    images.add(singleData.getString("Img"));
                }

                ImageGridAdapter adapter = new ImageGridAdapter(o(), images, names);
                gridView.setAdapter(adapter);
                // The click listener receives this response listener and reaches the fragment's
                // ids through it.
                gridView.setOnItemClickListener(new SubjectItemClickListener(this));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Needs S to have run first, because it clears the lists S creates, and needs L set, because
     * the grid is looked up from it.
     */
    public final void loadShowList() {
        if(o()==null){
            return;
        }
        // A load still in flight is cancelled and its dialog closed before this one starts.
        if (pendingRequest != null) pendingRequest.cancel();
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = new ProgressDialog(o());
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        gridView = L.findViewById(R.id.gridView);
        // Clearing before the request, whose predecessor is cancelled above, keeps a reload from
        // appending to the previous results.
        ids.clear();
        names.clear();
        images.clear();

        // showId is appended with no separator: a resource ending in id= and a showId of 12 give
        // id=12.
        requestUrl = H(R.string.GetSystemShowListAPI) + showId;

        d.a.c.i_2 queue = c.p.g0.a.z(o());
        d.a.c.h_2 request = new d.a.c.p.a(
                Request.Method.GET, requestUrl, null,
                new SubjectShowsResponseListener(), new d.a.c.j_2.a() {
                    @Override
                    public void a(d.a.c.n.g_2 error) {
                        // A failed request closes the dialog and shows the error message as a long
                        // toast; the lists stay cleared.
                        progressDialog.dismiss();
                        Toast.makeText(progressDialog.getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        request.m_3 = new d.a.c.c_2(0, 0, 1.0F);
        pendingRequest = request;
        queue.a(request);
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        ids = new ArrayList<>();
        images = new ArrayList<>();
        names = new ArrayList<>();

        // Without an arguments bundle, showId and showTitle stay null.
        Bundle bundle = this.l;
        if (bundle != null) {
            showId = bundle.getString("thisID");
            showTitle = this.l.getString("thisTitle");
        }
    }

    @Override
    public void m0() {
        this.J = true;
        ((c.b.c.g_2) l()).u().d();
        if (((c.b.c.g_2) l()).u() != null) {

            ((c.b.c.t) ((c.b.c.g_2) l()).u()).g.setTitle(showTitle);
        }
        c.b.c.t actionBar = (c.b.c.t) ((c.b.c.g_2) l()).u();
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        actionBar.f.setPrimaryBackground(colorDrawable);
        ((c.b.c.g_2) l()).u().c(true);

        Drawable upArrow = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t)((c.b.c.g_2)l()).u()).g.t(upArrow);

        F0(true);
        if(firstLoad) {
            firstLoad = false;
            loadShowList();
        }
    }

    @Override
    public void o0() {
        J = true;
        if(!firstLoad)
            loadShowList();
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_showlistdata, container, false);

        // The screen view is logged under a name built from showTitle.
        AppState.logScreenView(o(), "主題-"+showTitle,"SubjectShowListFragment");
        return root;
    }

    @Override
    public boolean f0(MenuItem item) {
        // The home item is consumed even when l() returns null, and any other item returns false.
        switch (item.getItemId()) {
            case android.R.id.home: {
                if( l() != null)
                    l().onBackPressed();
                return true;
            }
            default:
                break;
        }
        return false;
    }
}
