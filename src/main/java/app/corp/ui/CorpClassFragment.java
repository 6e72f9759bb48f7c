/*
 * Builds the course overview screen: a tab strip over a pager holding four CorpClassTabFragment
 * pages, one per course category, each created with the same title and a category index string
 * from "0" to "3". S locks portrait orientation on newer devices and logs the screen view. W
 * inflates the layout, restyles the toolbar with a white background and the title 課程總覽, then wires
 * the tabs and the pager together. X puts the toolbar title back to 企訓專區 when it runs.
 */
package app.corp.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import tw.bridanex.R;
import app.common.AppState;
import app.home.FragmentTabAdapter;

public class CorpClassFragment extends c.m.b.m_2 {
    public ViewPager viewPager;

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        // The orientation lock applies only from API 28 (Android 9) upward; older devices skip the
        // call entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }//设置只能竖屏

        AppState.logScreenView(o(), "企訓專區-課程總覽", "CorpClassFragment");
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);

        //region ToolBar Setting
        ((c.b.c.g_2) this.l()).u().d();
        //--------------------------------------------------------

        if (((c.b.c.g_2) this.l()).u() != null) {
            ((c.b.c.t) ((c.b.c.g_2) this.l()).u()).g.setTitle("課程總覽");
        }
        //--------------------------------------------------------

        ((c.b.c.g_2) this.l()).u().c(false);


        //ToolBar背景變更
        ((c.b.c.t) ((c.b.c.g_2) this.l()).u()).f.setPrimaryBackground(new ColorDrawable(Color.parseColor("#ffffff")));
        //----------------------------

        ((c.b.c.g_2) this.l()).u().d();
        //endregion

        //region ViewPager Setting
        viewPager = root.findViewById(R.id.viewpager_content);
        TabLayout tabs = root.findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        FragmentTabAdapter adapter = new FragmentTabAdapter(this.n(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // Each page fragment is appended together with its title, so index i of adapter.fragments
        // and adapter.titles describes the same tab, and the category strings "0" to "3" follow
        // the same order as the titles.
        CorpClassTabFragment tabFragment = CorpClassTabFragment.newInstance("課程總覽", "0");
        adapter.fragments.add(tabFragment);
        adapter.titles.add("核心主管特別課程(高中階)");

        tabFragment = CorpClassTabFragment.newInstance("課程總覽", "1");
        adapter.fragments.add(tabFragment);
        adapter.titles.add("一般主管強化課程(中基階)");

        tabFragment = CorpClassTabFragment.newInstance("課程總覽", "2");
        adapter.fragments.add(tabFragment);
        adapter.titles.add("一般同仁升級課程");

        tabFragment = CorpClassTabFragment.newInstance("課程總覽", "3");
        adapter.fragments.add(tabFragment);
        adapter.titles.add("全員課程");

        viewPager.setAdapter(adapter);
        // Keeps every page other than the visible one alive: with the four tabs here the limit is
        // 3, and an adapter with a single page still gets 1.
        int pageLimit = adapter.getCount() > 1 ? adapter.getCount() - 1 : 1;
        viewPager.setOffscreenPageLimit(pageLimit);

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("", "" + tab.getPosition());
                // Moves the pager to the tapped tab's index, which is the index that tab's page
                // was added at above.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        // 監聽器只加入一次
        tabs.addOnTabSelectedListener(tabListener);
        //endregion


        return root;
    }

    @Override
    public void X() {
        J = true;
        if (((c.b.c.g_2) this.l()).u() != null) {
            ((c.b.c.t) ((c.b.c.g_2) this.l()).u()).g.setTitle("企訓專區");
        }
    }

    @Override
    public void m0() {
        J = true;
    }
}
