/*
 * Shows a one-column list of news articles fetched as JSON from a server. S prepares the shared
 * application object and the ID list, and W inflates the layout and finds the grid. m0 sets up the
 * action bar and starts the first fetch, and o0 fetches again once that has happened. loadNews
 * checks connectivity and sends a GET request through a request queue. When the response's
 * "result" is true, it passes the "data" array to populateNews, which records article IDs and
 * attaches a new adapter and click listener.
 */
package app.news;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.common.AppState;

import c.b.c.t;
import c.m.b.m_2;

import com.android.volley.Request;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import d.a.c.h_2;
import d.a.c.i_2;
import d.a.c.j_2;
import d.a.c.n.g_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class NewsFragment extends m_2 {

    public GridView gridView;
    public String newsUrl="";
    /**
     * m0 clears this when it starts the first fetch, and o0 only fetches while this is false.
     */
    public boolean firstLoad = true;
    public SlidingUpPanelLayout slidingPanel;
    public myGlobalValue globalValue;
    /**
     * Rebuilt on each populateNews call from each article's "ID" field, in array order.
     */
    public ArrayList<String> articleIds ;


    private void populateNews(JSONArray articles) {

        if ( o()==null )
            return;

        // Clearing first makes a repeated fetch replace the IDs instead of appending them. An
        // article without "ID" is skipped, so this list can be shorter than the array.
        articleIds.clear();

        for (int i = 0; i < articles.length(); i++) {
            try {
                final JSONObject article = articles.getJSONObject(i);
                articleIds.add(article.getString("ID"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //----------
        NewsAdapter adapter= new NewsAdapter(o(),articles);
        gridView.setNumColumns(1);
        gridView.setAdapter(adapter);
        // The listener gets the same array the adapter displays, so a clicked position points to
        // the same article in both.
        adapter.itemClickListener = new ArticleClickListener(NewsFragment.this,articles);
    }

    public final void loadNews(final boolean populate) {

        // When offline, an error dialog is shown and the method returns before the screen view is
        // logged.
        if (!globalValue.isNetworkConnected()) {

            Drawable drawable = D().getDrawable(R.drawable.msg_error);
            globalValue.showDialog("沒有網際網路", drawable, o());
            return;

        }else {

            newsUrl = H(R.string.getNews);
            final i_2 queue = c.p.g0.a.z(w0().getApplicationContext());
            h_2 jsonRequest = new d.a.c.p.a(Request.Method.GET, newsUrl,
                    null,
                    new j_2.b_2() {
                        @Override
                        public void a(final Object response) {
                            try {
                                JSONObject jRoot = (JSONObject) response;
                                // A false "result" shows the same error dialog as the offline
                                // case. With populate false, a successful response is checked only
                                // for its result flag and nothing is displayed.
                                if (!jRoot.getBoolean("result")) {
                                    Drawable drawable = D().getDrawable(R.drawable.msg_error);
                                    globalValue.showDialog("沒有網際網路", drawable, x0());
                                    return;
                                } else if (populate) {
                                    JSONArray articles = jRoot.getJSONArray("data");
                                    populateNews(articles);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new j_2.a() {
                @Override
                public void a(g_2 error) {
                    // request errors are ignored
                }
            });
            jsonRequest.m_3 = new d.a.c.c_2(0, 0, 1.0F);
            queue.a(jsonRequest);
        }
        // Logged as soon as the request is queued, before any response arrives.
        AppState.logScreenView(o(),"新聞","newsFragment");
    }


    @Override
    public void m0() {
        J = true;

        ((c.b.c.g_2) l()).u().d();

        if (((c.b.c.g_2) l()).u() != null) {
            t toolbar = (t) ((c.b.c.g_2) l()).u();
            toolbar.g.setTitle("新聞");
        }

        ((c.b.c.g_2) l()).u().c(false);
        c.b.c.a actionBar = ((c.b.c.g_2) l()).u();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#ffffff"));
        ((t) actionBar).f.setPrimaryBackground(colorDrawable);

        F0(true);
        if ( firstLoad ) {
            firstLoad = false;
            loadNews(true);
        }
    }

    @Override
    public void o0() {
        J = true;

        if (!firstLoad)
            loadNews(true);

        //restore slidingPanelLayout state
        slidingPanel = ((MainActivity) o()).findViewById(R.id.sliding_layout);
        // Only a HIDDEN panel is changed, to COLLAPSED; an expanded or collapsed panel keeps its
        // state.
        if ( slidingPanel.getPanelState()== SlidingUpPanelLayout.PanelState.HIDDEN )
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        globalValue=(myGlobalValue) l().getApplicationContext();
        // articleIds must exist before populateNews runs, because that method clears and refills
        // it.
        articleIds = new ArrayList<String>();
    }


    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.news_fragment, container, false);
        gridView=view.findViewById(R.id.news_gridView);
        return view;
    }

}
