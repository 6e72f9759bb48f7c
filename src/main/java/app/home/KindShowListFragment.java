/*
 * Loads and shows a grid of shows for one id. S creates the three parallel lists and reads thisID
 * and thisTitle. m0 styles the bar returned by u() on l() and starts the first load. o0 reloads on
 * each later call. loadShowList sends a GET to the GetHotShowList string followed by showId.
 * ShowListCallback fills the lists from "data" and attaches an ImageGridAdapter and a
 * GridItemClickListener, while the error listener closes the dialog and shows a Toast.
 * progressDialog and pendingRequest persist between loads, so each load can close and cancel the
 * one before it.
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

import app.mylist.ImageGridAdapter;
import tw.bridanex.R;

/**
 * Grid of shows for the ID passed as "thisID", with "thisTitle" as the toolbar title.
 */
public class KindShowListFragment extends c.m.b.m_2 {

    public String showId;
    public String showTitle;
    public GridView gridView;
    /**
     * Replaced on every load. The callback and the error listener dismiss whatever dialog this
     * field holds when they run, which is the newest one.
     */
    public ProgressDialog progressDialog;
    /**
     * ids, names and images are parallel lists: index i in each belongs to the same show, and grid
     * clicks index into ids.
     */
    public ArrayList<String> ids;
    public ArrayList<String> names, images;
    /**
     * Lets m0 start the first load only once. After that o0 does the reloading.
     */
    public boolean needsLoad = true;
    public String url = "";
    /**
     * The show-list request last sent; a new load cancels it so only one answer fills the lists.
     */
    public d.a.c.h_2 pendingRequest;

    // fills the grid from the show list response
    public class ShowListCallback implements d.a.c.j_2.b_2 {
        /**
         * Points to the enclosing fragment. GridItemClickListener receives this callback and can
         * reach the fragment's ids through this field.
         */
        public final KindShowListFragment fragment = KindShowListFragment.this;

        @Override
        public void a(Object response) {
            // Entries are appended; loadShowList clears the lists first and cancels the earlier
            // request, so repeated loads don't duplicate. If a key is missing, the loop stops, the
            // adapter isn't replaced, and the dialog is still dismissed.
            JSONObject obj = (JSONObject) response;
            // The view is gone once the user has left the screen: only the dialog is closed.
            if (L == null) {
                progressDialog.dismiss();
                return;
            }
            try {
                // If an entry lacks Name, ids already holds one more value than names when the
                // exception is thrown. Example: failing at entry 2 leaves ids with 3 values and
                // names with 2, out of step until the next load clears them.
                JSONArray jsonArray = obj.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject showObj = jsonArray.getJSONObject(i);
                    ids.add(showObj.getString("ID"));
                    names.add(showObj.getString("Name"));

                    //add img link now
                    images.add(showObj.getString("Img"));

                }

                // A new adapter is built for each successful answer, from images and names only.
                // ids stays in this fragment for click lookups.
                ImageGridAdapter gridAdapter = new ImageGridAdapter(o(), images, names);
                gridView.setAdapter(gridAdapter);
                gridView.setOnItemClickListener(new GridItemClickListener(ShowListCallback.this));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();
        }
    }

    @Override
    public void S(final Bundle savedInstanceState) {
        super.S(savedInstanceState);

        // Created once here. Loads only clear and refill these lists and never replace them, so
        // the references stay the same.
        ids = new ArrayList<>();
        images = new ArrayList<>();
        names = new ArrayList<>();

        // With no arguments, showId and showTitle stay null.
        Bundle bundle = this.l;
        if (bundle != null) {
            showId = bundle.getString("thisID");
            showTitle = this.l.getString("thisTitle");
        }
    }

    @Override
    public void m0() {
        J = true;
        ((c.b.c.g_2) l()).u().d();
        if (((c.b.c.g_2) l()).u() != null) {
            ((c.b.c.t) ((c.b.c.g_2) l()).u()).g.setTitle(showTitle);
        }

        ((c.b.c.t) ((c.b.c.g_2) l()).u()).f.setPrimaryBackground(new ColorDrawable(Color.TRANSPARENT));
        ((c.b.c.g_2) l()).u().c(true);

        //back icon
        Drawable upArrow = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        // The back arrow is tinted black with SRC_ATOP before it is set on the toolbar, so it
        // stays visible on the transparent background set above.
        upArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t) ((c.b.c.g_2) l()).u()).g.t(upArrow);

        F0(true);

        if (needsLoad) {
            needsLoad = false;
            loadShowList();
        }
    }

    @Override
    public void o0() {
        J = true;
        // Once m0 has loaded, every later o0 call fetches the list again.
        if (needsLoad == false)  loadShowList();
    }

    @Override
    public View W(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_showlistdata, container, false);
        return view;
    }

    public final void loadShowList() {
        // With no context there is nothing to show the dialog or queue the request, so nothing
        // happens.
        if (o() == null) return;
        // A load still in flight is cancelled and its dialog closed before this one starts.
        if (pendingRequest != null) pendingRequest.cancel();
        if (progressDialog != null) progressDialog.dismiss();

        // prepare the Request
        progressDialog = new ProgressDialog(o());
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Looked up again on every load, so the callback always fills the grid of the current
        // layout.
        gridView = L.findViewById(R.id.gridView);
        // Cleared before the request so the callback's appends start from empty.
        ids.clear();
        names.clear();
        images.clear();

        // If showId is null, string concatenation appends the text "null".
        url = H(R.string.GetHotShowList) + showId;

        d.a.c.i_2 queue = c.p.g0.a.z(o());
        d.a.c.h_2 req = new d.a.c.p.a(
                Request.Method.GET,
                url, null,
                new ShowListCallback(), new d.a.c.j_2.a() {
            // Takes the Toast's context from the dialog rather than calling o() again.
            @Override
            public void a(d.a.c.n.g_2 error) {
                progressDialog.dismiss();
                Toast.makeText(progressDialog.getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // add it to the RequestQueue
        req.m_3 = new d.a.c.c_2(0, 0, 1.0F);
        // Stored before queuing, so a later loadShowList can cancel this request even if it has
        // not been answered yet.
        pendingRequest = req;
        queue.a(req);
    }

    @Override
    public boolean f0(MenuItem item) {
        // Only android.R.id.home is handled: it calls onBackPressed on l() when l() is non-null
        // and returns true. Every other item returns false.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            if(l() != null) {
                l().onBackPressed();
            }
            return true;
        }

        return false;
    }

}
