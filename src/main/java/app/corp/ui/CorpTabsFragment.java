/*
 * Builds a three-tab course screen for one category. Setup reads the title and category id from
 * the bundle held in field l. The view builder sets the action bar title and a white background,
 * then pages through three child fragments: the pre-class audio page, a web page built from a
 * string resource plus the id, and an after-class page. Tabs and pager are linked both ways, and X
 * resets the bar title to the section heading.
 */
package app.corp.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.home.FragmentTabAdapter;
import tw.bridanex.R;

public class CorpTabsFragment extends c.m.b.m_2 {
    public String title = "";
    /**
     * Passed to every tab. The first and third tabs get it raw under "thisTitle", and the second
     * gets it appended to a URL.
     */
    public String categoryId="";
    public ViewPager viewPager;

    public CorpTabsFragment() {
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Activity activityRef = this.l();
            activityRef.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Bundle bundle = this.l;
        if (bundle != null){
            title = bundle.getString("thisTitle");
            categoryId = bundle.getString("thisID");
        }
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);


        ((c.b.c.g_2) this.l()).u().d();
        c.b.c.a actionBar = ((c.b.c.g_2) this.l()).u();
        // The title is set only when the bar exists; otherwise the view builds without one.
        if (actionBar != null)
        {
            ((c.b.c.t) actionBar).g.setTitle(title);
        }



        ((c.b.c.g_2) this.l()).u().c(false);
        c.b.c.a ab = ((c.b.c.g_2) this.l()).u();
        ((c.b.c.t) ab).f.setPrimaryBackground(new ColorDrawable(Color.parseColor("#ffffff")));
        ((c.b.c.g_2) this.l()).u().d();

        viewPager = (ViewPager) root.findViewById(R.id.viewpager_content);
        TabLayout tabLayout = (TabLayout) root.findViewById(R.id.tabs);
        // 把 Tab 標籤與 ViewPager 產生關聯
        tabLayout.setupWithViewPager(viewPager);

        ViewPager vp = viewPager;
        // With this behaviour only the visible tab's fragment reaches the resumed state; the
        // others stay loaded but paused.
        FragmentTabAdapter adapter = new FragmentTabAdapter(n(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // Each tab gets its own new bundle, because all three reuse the key "thisTitle" with
        // different values.
        c.m.b.m_2 tabFrag1 = new CorpClassPlayFragment();
        Bundle contentPageData1 = new Bundle();
        contentPageData1.putString("thisTitle", categoryId);
        tabFrag1.D0(contentPageData1);

        adapter.fragments.add(tabFrag1);
        // Titles are kept parallel to fragments, so an item must be added to both lists together
        // to keep tab labels matched to pages.
        adapter.titles.add("課前");

        c.m.b.m_2 tabFrag2 = new ClassPlayWebFragment();
        Bundle contentPageData2 = new Bundle();
        contentPageData2.putString("thisTitle", H(R.string.CorpGetMainMid) + categoryId);
        tabFrag2.D0(contentPageData2);

        adapter.fragments.add(tabFrag2);
        adapter.titles.add("課中");

        c.m.b.m_2 tabFrag3 = new CorpClassAfterFragment();
        Bundle contentPageData3 = new Bundle();
        contentPageData3.putString("thisTitle", categoryId);
        tabFrag3.D0(contentPageData3);

        adapter.fragments.add(tabFrag3);
        adapter.titles.add("課後");
        // 把 Adapter 設定給 ViewPager
        vp.setAdapter(adapter);
        // 設定 ViewPager onscreen 的 limit 數量。
        int i;
        // The limit is one less than adapter.getCount() and never below 1. For example, 3 gives a limit
        // of 2, so all three tabs stay loaded after the first visit.
        if (adapter.getCount() > 1){
            i = adapter.getCount() - 1;
        }
        else {
            i = 1;
        }
        vp.setOffscreenPageLimit(i);

        // Moves the pager to the tapped tab's position; unselect and reselect need no action.
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        };
        tabLayout.addOnTabSelectedListener(tabListener);

        return root;
    }

    @Override
    public void X() {
        super.X();
        // Restores the section heading in the bar, replacing the category title set in the view
        // builder.
        if (((c.b.c.g_2)this.l()).u() != null)
        {
            c.b.c.a ab = ((c.b.c.g_2)this.l()).u();
            ((c.b.c.t) ab).g.setTitle("企訓專區");
        }
    }

    @Override
    public void m0() {
        super.m0();
    }
}
