/*
 * Builds the home screen: a TabLayout bound to a ViewPager whose pages are a fixed first tab plus
 * one SubKindFragment for each active kind in the local TKind table. W opens the writable database
 * and sends a GET for the kind list. HomeDataResponseListener then refreshes the tables and calls
 * populateTabs, which reads TKind back and sets the pager's adapter, so the tabs appear only after
 * a reply parses successfully. dbHelper, database and viewPager are public so that listener can
 * reach them. The options menu replaces the content of frame_layout with a search or kind-item
 * screen.
 */
package app.home;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.android.volley.Request;

import app.common.DatabaseHelper;
import app.search.SearchFragment;
import c.b.c.g_2;
import tw.bridanex.R;
import tw.bridanex.ui.home.Tab1Fragment;
import tw.bridanex.ui.home.kindItemFragment;

public class HomeFragment extends c.m.b.m_2 {

    /**
     * Both stay null until W runs. HomeDataResponseListener and populateTabs write through them
     * and close dbHelper.
     */
    public DatabaseHelper dbHelper = null;
    public SQLiteDatabase database = null;

    /**
     * This field is kept so the response listener can pass the pager to populateTabs once the data
     * arrives.
     */
    public ViewPager viewPager;

    @Override
    public View W(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // View model lookup in the fragment's store
        c.p.e0 store = i();
        c.p.a0 factory = p();
        String canonicalName = HomeViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key combines a fixed prefix with the class's canonical name. A HomeViewModel already
        // stored under it is reused and passed to b when the factory is a c.p.d0. Otherwise the
        // factory creates a new one, it is stored under the key, and a() is called on any value it
        // displaced.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        c.p.y viewModel = store.a.get(key);
        if (HomeViewModel.class.isInstance(viewModel)) {
            if (factory instanceof c.p.d0) {
                ((c.p.d0) factory).b(viewModel);
            }
        } else {
            viewModel = factory instanceof c.p.b0
                    ? ((c.p.b0) factory).c(key, HomeViewModel.class)
                    : factory.a(HomeViewModel.class);
            c.p.y previous = store.a.put(key, viewModel);
            if (previous != null) {
                previous.a();
            }
        }
        HomeViewModel homeViewModel = (HomeViewModel) viewModel;

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        view.setBackgroundColor(D().getColor(android.R.color.white));

        // Database
        dbHelper = new DatabaseHelper(o());
        // The handle is kept in a field because the kind reply is handled later, outside this
        // method.
        database = dbHelper.getWritableDatabase();

        // Set content tabs
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_content);

        // TabLayout
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // Binding before the pager has an adapter lets the tabs fill in later, when populateTabs
        // sets one.
        tabLayout.setupWithViewPager(viewPager);

        // Call kind data
        String getKindAPI = H(R.string.GetKind);
        d.a.c.i_2 requestQueue = c.p.g0.a.z(l().getApplicationContext());
        d.a.c.h_2 request = new d.a.c.p.a(Request.Method.GET, getKindAPI, null,
                new HomeDataResponseListener(this),
                new SilentErrorListener(this));
        request.m_3 = new d.a.c.c_2(0, 0, 1.0F);
        requestQueue.a(request);

        // Toolbar
        ((g_2) l()).u().d();

        ((c.b.c.t) ((g_2) l()).u()).g.w(R.drawable.ic_search_black_24dp);
        ((g_2) l()).u().c(true);
        ((c.b.c.t) ((g_2) l()).u()).g.setTitle("");
        ((c.b.c.t) ((g_2) l()).u()).f.setPrimaryBackground(new ColorDrawable(Color.parseColor("#ffffff")));

        // menu
        F0(true);

        // Selecting a tab moves the pager to the same index. Reselecting or unselecting a tab does
        // nothing.
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(listener);

        return view;
    }

    /**
     * Builds a fresh adapter on each call. Page 0 is Tab1Fragment titled 推薦, followed by one
     * SubKindFragment for each TKind row with kindactive '1', in kindsort order. Each of those
     * gets a bundle with the kind id as thisID and an empty thisTitle. The method closes
     * frag.dbHelper after the query, so any later database use must reopen it.
     */
    public static void populateTabs(HomeFragment frag, ViewPager viewPager) {
        FragmentTabAdapter adapter = new FragmentTabAdapter(frag.n(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        Tab1Fragment tab1Fragment = new Tab1Fragment();
        adapter.fragments.add(tab1Fragment);
        adapter.titles.add("推薦");

        //query public kind data
        String sql = "SELECT kindid,kindname FROM TKind where kindactive='1' order by kindsort ";

        Cursor cursor = frag.database.rawQuery(sql,null);

        // Each row supplies the page's kind id in column 0 and its tab title in column 1.
        while(cursor.moveToNext()){
            Log.i("id", cursor.getString(0));
            Log.i("name", cursor.getString(1));
            c.m.b.m_2 fragment = new SubKindFragment();
            Bundle bundle = new Bundle();
            bundle.putString("thisID", cursor.getString(0)); //input parameter
            bundle.putString("thisTitle", "");
            fragment.D0(bundle);

            adapter.fragments.add(fragment);
            adapter.titles.add(cursor.getString(1));
        }

        // Set fragment list to view pager
        viewPager.setAdapter(adapter);

        frag.dbHelper.close();

        // Set offscreen page limit
        viewPager.setOffscreenPageLimit(adapter.getCount() > 1 ? adapter.getCount() - 1 : 1);
    }

    /**
     * Handles the two menu actions by putting a new fragment into frame_layout and returns false
     * for any other item.
     */
    @Override
    public boolean f0(MenuItem item) {
        c.m.b.m_2 fragment;
        c.m.b.a fragmentTransaction;
        int id = item.getItemId();
        switch (id){
            // The home button shows the search icon set in W, so it opens SearchFragment instead
            // of navigating up.
            case android.R.id.home:
                Log.i("menu_click", "搜尋");
                fragment = new SearchFragment();
                fragmentTransaction = new c.m.b.a(((g_2) o()).p());
                fragmentTransaction.i(R.id.frame_layout, fragment, null);
                fragmentTransaction.e(null);
                fragmentTransaction.f();
                return true;
            case R.id.menu_dashboard:
                Log.i("menu_click", "menu_dashboard");
                fragment = new kindItemFragment();
                fragmentTransaction = new c.m.b.a(((g_2) o()).p());
                fragmentTransaction.i(R.id.frame_layout, fragment, null);
                fragmentTransaction.e(null);
                fragmentTransaction.f();

                return true;
            default:
                return false;
        }
    }

    @Override
    public void V(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
    }

}
