package app.news;

import android.view.View;

import c.b.c.g_2;
import c.m.b.c0;

import app.auth.WebViewFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;

public class ArticleClickListener implements NewsAdapter.OnItemClickListener {


    public final NewsFragment fragment;
    public final JSONArray articles;

    public ArticleClickListener(NewsFragment fragment, JSONArray articles) {
        this.fragment=fragment;
        this.articles=articles;
    }

    /**
     * The position indexes the array given to the constructor. An out-of-range position or an
     * entry without "ArticleID" throws JSONException to the caller.
     */
    @Override
    public void onItemClick(int position, View view) throws JSONException {

        // Clicks are ignored when o() is null, because the cast to g_2 below needs that value.
        if ( fragment.o()==null) return;

            JSONObject article = articles.getJSONObject(position);

            // The entry's "ArticleID" string is appended unchanged to the fixed prefix.
            final String articleUrl="https://www.news-portal.example/article/"+ article.getString("ArticleID");

            // Create fragment and give it an argument specifying the article it should show
            WebViewFragment webFragment = WebViewFragment.newInstance("新聞",articleUrl,"新聞");

            c0 manager = ((g_2)fragment.o()).p();
            // Get an instance of Fragment Manager and start a transaction.
            c.m.b.a transaction2 = new c.m.b.a(manager);
            transaction2.q(manager.J("newsFragment"));
            transaction2.h(R.id.frame_layout, webFragment,"MyWebViewFragment", 1) ;

            transaction2.e(null);
            // Complete the changes added above and commit
            transaction2.f = 4097;
            transaction2.f();

    }
}
