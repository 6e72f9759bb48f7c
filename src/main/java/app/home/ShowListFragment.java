/*
 * Shows the shows of one sub kind in a vertical RecyclerView. S reads thisID and thisName from the
 * arguments and logs a screen view. W builds the list with an empty ShowListAdapter, opens a
 * cancelable progress dialog and sends a GET for this id. ShowListResponseListener later fills
 * adapter.items and dismisses the dialog, so both fields must be set before the request goes out.
 * The toolbar shows showName on a white bar with a black back arrow, and the home item goes back.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;

import app.common.AppState;
import c.b.c.g_2;
import tw.bridanex.R;

public class ShowListFragment extends c.m.b.m_2 {
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public ShowListAdapter adapter;

    public String showId;
    public String showName;

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        // check bundle arguments
        Bundle bundle = this.l;
        // Without arguments, both fields stay null. String concatenation then turns them into
        // "null": the screen name becomes 分類節目列表-null and the request ends in ?id=null.
        if (bundle != null) {
            showId = bundle.getString("thisID");
            showName = bundle.getString("thisName");
        }
        AppState.logScreenView(o(),"分類節目列表-"+ showName,"Tab2Fragment");
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_showlist, null);

        recyclerView=(RecyclerView) view.findViewById(R.id.idRecyclerViewVerticalList);

        progressDialog = new ProgressDialog(o());
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // The dialog opens before the request is sent. Only the response listener dismisses it,
        // and the user can also cancel it.
        progressDialog.show();

        adapter = new ShowListAdapter(o());
        // vertical list
        LinearLayoutManager manager = new LinearLayoutManager(o(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        String getShowListAPI = H(R.string.GetShowListAPI);
        // Example: showId "12" gives the API address followed by ?id=12. The id is appended as is,
        // without URL encoding.
        String url = getShowListAPI + "?id="+showId;
        d.a.c.i_2 requestQueue = c.p.g0.a.z(l().getApplicationContext());
        d.a.c.h_2 request = new d.a.c.p.a(Request.Method.GET, url, null,
                new ShowListResponseListener(this),
                new ShowListErrorListener(this));
        request.m_3 = new d.a.c.c_2(0, 0, 1.0F);
        requestQueue.a(request);

        ((c.b.c.t) ((g_2) l()).u()).g.setTitle(showName);
        ((g_2) l()).u().d();

        ((c.b.c.t) ((g_2) l()).u()).f.setPrimaryBackground(new ColorDrawable(Color.parseColor("#ffffff")));

        ((g_2) l()).u().c(true);

        Drawable upArrow = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        // The arrow is tinted black so it shows on the white bar background set above.
        upArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t) ((g_2) l()).u()).g.t(upArrow);

        F0(true);

        return view;
    }

    @Override
    public boolean f0(MenuItem item) {
        switch (item.getItemId()) {
            // The home item acts as back: it calls onBackPressed when l() is non-null and reports
            // the item as handled either way.
            case android.R.id.home:
                if (l() != null) l().onBackPressed();
                return true;
            default:
                return false;
        }
    }
}
