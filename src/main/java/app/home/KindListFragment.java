/*
 * A screen that lists kinds vertically. W inflates fragment_kind_list, shows a cancellable Loading
 * dialog, attaches an empty KindListAdapter and queues a GET for the GetKindList URL. Results go
 * to KindListResponseListener and failures to EmptyErrorListener, and each of them gets this
 * fragment. m0 sets the title to 分類 with a transparent background and a black back arrow, S logs
 * the screen view, and f0 turns the home item into a back press.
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
import app.common.DatabaseHelper;
import tw.bridanex.R;

public class KindListFragment  extends c.m.b.m_2 {
    public RecyclerView recyclerView;
    public KindListAdapter adapter;
    public ProgressDialog progressDialog;

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_kind_list, container, false);

        recyclerView=view.findViewById(R.id.idKindRecyclerView);

        // Nothing in W closes this dialog. It stays up until other code dismisses it or the user
        // cancels it.
        progressDialog=new ProgressDialog(o());
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // The layout manager and the still-empty adapter are attached before the request is
        // queued, so the list already exists when any answer arrives.
        adapter=new KindListAdapter(o());
        LinearLayoutManager llm = new LinearLayoutManager(o(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        String apiUrl = this.H(R.string.GetKindList);
        d.a.c.i_2 requestQueue = c.p.g0.a.z(l().getApplicationContext());

        // This passes GET and a null body. Only the URL from GetKindList identifies what is
        // fetched.
        d.a.c.h_2 request = new d.a.c.p.a(Request.Method.GET, apiUrl, null,
                new KindListResponseListener(this),
                new EmptyErrorListener(this));
        request.m_3=new d.a.c.c_2(0,0,1f);
        requestQueue.a(request);

        return view;
    }

    @Override
    public void m0() {
        J = true;
        ((c.b.c.g_2) l()).u().d();
        if(((c.b.c.g_2) l()).u() != null) {
            ((c.b.c.t)((c.b.c.g_2) l()).u()).g.setTitle("分類");

        }
        c.b.c.a act=((c.b.c.g_2) l()).u();
        // A fully transparent background lets whatever lies behind the title area show through.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        ((c.b.c.t) act).f.setPrimaryBackground(colorDrawable);
        ((c.b.c.g_2) l()).u().c(true);
        Drawable back= c.i.c.a.getDrawable(l(),R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP tints only the arrow's opaque pixels black, so its shape is kept.
        back.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t)((c.b.c.g_2) l()).u()).g.t(back);
        // This runs after the title, background and arrow are set, and these steps repeat on every
        // call to m0.
        F0(true);
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        new DatabaseHelper(o());
        // The screen view is recorded under the title 分類 with the name KindListFragment.
        AppState.logScreenView(o(),"分類","KindListFragment");
    }

    @Override
    public boolean f0(MenuItem item) {
        // Only android.R.id.home is handled, by a back press when l() is non-null. It returns true
        // even when l() is null, and every other item returns false.
        switch (item.getItemId()) {
            case android.R.id.home:
                if(l() != null)
                    l().onBackPressed();
                return true;
        }
        return false;
    }
}
