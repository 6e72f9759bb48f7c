package app.search;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import c.b.c.g_2;
import c.b.c.t;
import c.m.b.m_2;

import com.google.android.material.tabs.TabLayout;

import app.common.AppState;
import app.home.FragmentTabAdapter;

import tw.bridanex.R;

/**
 * Search screen: a pager of four result tabs, all started from AppState.defaultKeyword, plus the
 * search menu whose query text this fragment receives.
 */
public class SearchFragment extends m_2 implements SearchView.OnQueryTextListener {

    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_search, container, false);

        ((g_2) l()).u().d();
        ((g_2) l()).u().c(false);

        t toolbar = (t) ((g_2) l()).u();
        toolbar.g.setTitle("搜尋");

        c.b.c.a actionBar = ((g_2) l()).u();
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#ffffff"));
        ((t) actionBar).f.setPrimaryBackground(colorDrawable);

        // Initiate a fragment adapter that will help to return to which fragment we have to go
        pagerAdapter = new FragmentTabAdapter(n(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // Initiate a viewPager to show tabs
        viewPager = (ViewPager) v.findViewById(R.id.viewpager_content);

        // Each tab gets the current keyword as its "param1" argument
        // Each tab gets the keyword twice, as "param1" in its arguments and in its static keyword
        // field. The static field is shared by every instance of that class, so the last value
        // written wins.
        String showKeyword = AppState.defaultKeyword;
        m_2 showFragment = new ShowSearchFragment();
        Bundle showArgs = new Bundle();
        showArgs.putString("param1", showKeyword);
        showFragment.D0(showArgs);
        ShowSearchFragment.keyword = showKeyword;
        // Fragments and titles are added in pairs. Keep them so, or a title would sit over the
        // wrong page.
        pagerAdapter.fragments.add(showFragment);
        pagerAdapter.titles.add("節目");

        String episodeKeyword = AppState.defaultKeyword;
        m_2 episodeFragment = new EpisodeSearchFragment();
        Bundle episodeArgs = new Bundle();
        episodeArgs.putString("param1", episodeKeyword);
        episodeFragment.D0(episodeArgs);
        EpisodeSearchFragment.keyword = episodeKeyword;
        pagerAdapter.fragments.add(episodeFragment);
        pagerAdapter.titles.add("聲音");

        String authorKeyword = AppState.defaultKeyword;
        m_2 authorFragment = new AuthorSearchFragment();
        Bundle authorArgs = new Bundle();
        authorArgs.putString("param1", authorKeyword);
        authorFragment.D0(authorArgs);
        AuthorSearchFragment.keyword = authorKeyword;
        pagerAdapter.fragments.add(authorFragment);
        pagerAdapter.titles.add("主講");

        String playlistKeyword = AppState.defaultKeyword;
        m_2 playlistFragment = new PlaylistSearchFragment();
        Bundle playlistArgs = new Bundle();
        playlistArgs.putString("param1", playlistKeyword);
        PlaylistSearchFragment.keyword = playlistKeyword;
        playlistFragment.D0(playlistArgs);
        pagerAdapter.fragments.add(playlistFragment);
        pagerAdapter.titles.add("清單");

        viewPager.setAdapter(pagerAdapter);

        // One less than getCount() when getCount() is above 1, else 1. For example, 4 gives 3 and 0 gives 1.
        int limit = (pagerAdapter.getCount() > 1 ? pagerAdapter.getCount() - 1 : 1);
        viewPager.setOffscreenPageLimit(limit);

        // Set up tabs using viewPager
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Register the tab listener only once
        SearchTabListener tabListener = new SearchTabListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);

        return v;
    }

    @Override
    public void S(Bundle savedInstanceState) {

        super.S(savedInstanceState);

        AppState.logScreenView(o(),"搜尋","SearchFragment");

        F0(true);

        // Portrait is requested only on API 28 and above. Older versions keep the orientation the
        // activity already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
           l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void V(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        searchView.setIconifiedByDefault(true);

        // The hint names the four kinds in the same order as the tab titles.
        searchView.setQueryHint("節目、聲音、主講或清單");
        // This fragment takes the query text events, which is why it implements SearchView.OnQueryTextListener.
        searchView.setOnQueryTextListener(this);
    }

    /**
     * A submitted query becomes the keyword of every tab, and the tabs already built search it.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        AppState.defaultKeyword = query;
        ShowSearchFragment.keyword = query;
        EpisodeSearchFragment.keyword = query;
        AuthorSearchFragment.keyword = query;
        PlaylistSearchFragment.keyword = query;
        for (m_2 page : pagerAdapter.fragments) {
            // a page without its view yet searches the keyword when it is shown
            if (page.L == null) continue;
            if (page instanceof ShowSearchFragment) ((ShowSearchFragment) page).loadResults();
            if (page instanceof EpisodeSearchFragment) ((EpisodeSearchFragment) page).loadResults();
            if (page instanceof AuthorSearchFragment) ((AuthorSearchFragment) page).loadResults();
            if (page instanceof PlaylistSearchFragment) ((PlaylistSearchFragment) page).loadResults();
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
