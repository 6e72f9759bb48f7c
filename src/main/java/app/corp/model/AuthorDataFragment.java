/*
 * Shows one author's page. W inflates a header with cover, name and description above a vertical
 * list of shows, then queues a request whose JSON answer AuthorResponseListener writes back into
 * this fragment's public fields and views. authorId is read in S and must be set before W builds
 * the request URL. m0 clears the title on the object from u(), gives it a transparent background
 * and a back arrow tinted black. f0 answers android.R.id.home with a back press.
 */
package app.corp.model;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.ShowListAdapter;
import c.b.c.g_2;
import c.b.c.t;
import tw.bridanex.R;

public class AuthorDataFragment extends c.m.b.m_2 {

    public View rootView;
    public RecyclerView listView;
    public ShowListAdapter adapter;
    public String authorId;
    public boolean descExpanded = false;
    public TextView titleView;
    public TextView descView;
    public TextView showAllView;
    /**
     * Raw HTML text set by AuthorResponseListener, taken from HtmlDesc or, when that is empty,
     * from Description.
     */
    public String description;
    public String authorName;
    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        //抓上個Fragment傳過來的Data
        Bundle bundle = l;
        // Without a Bundle, authorId stays null and the URL below ends in id=null.
        if (bundle != null) {
            authorId = bundle.getString("id");
        }
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_author_data, null);
        listView = (RecyclerView) rootView.findViewById(R.id.idRecyclerViewVerticalList);
        adapter = new ShowListAdapter(o());

        LinearLayoutManager layoutManager = new LinearLayoutManager(o(), RecyclerView.VERTICAL, false);

        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        ImageView coverImage=(ImageView) rootView.findViewById(R.id.imageView);
        titleView = (TextView) rootView.findViewById(R.id.idTitle);

        descView = (TextView) rootView.findViewById(R.id.idShowDesc);
        showAllView = (TextView) rootView.findViewById(R.id.idShowAll);
        showAllView.setOnClickListener(new ExpandToggleListener(this));

        // Example: authorId 42 gives the GetAuthorDataAPI string followed by ?id=42; the id is
        // appended as it is, without URL encoding.
        String url = H(R.string.GetAuthorDataAPI) + "?id=" + authorId;

        d.a.c.i_2 queue = c.p.g0.a.z(o());
        // coverImage goes to the response listener, which loads the author image into it and then
        // reads its drawable to pick the header background.
        d.a.c.h_2 request = new d.a.c.p.a(0, url, null,
                new AuthorResponseListener(this, coverImage), new AuthorErrorListener(this));
        request.m_3 = new d.a.c.c_2(0,
                0,
                1.0F);
        queue.a(request);
        return rootView;
    }

    @Override
    public void m0() {
        J=true;
        ((g_2)l()).u().d();
        if(((g_2)l()).u()!=null)
            ((t)((g_2)l()).u()).g.setTitle("");

        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        ((t)((g_2)l()).u()).f.setPrimaryBackground(colorDrawable);
        ((g_2)l()).u().c(true);

        // SRC_ATOP keeps the arrow's shape and replaces its colour with black, so it shows on the
        // transparent background set above.
        Drawable indicator = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        indicator.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((t)((g_2)l()).u()).g.t(indicator);
        F0(true);
    }


    @Override
    public boolean f0(MenuItem item) {

        // Only the home item is handled: it returns true even when l() is null and no back press
        // happens. Every other item returns false.
        switch (item.getItemId()) {
            case android.R.id.home:
                if(l() != null)
                    l().onBackPressed();
                return true;
        }
        return false;
    }

}
