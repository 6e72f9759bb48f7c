/*
 * Builds the my-list screen: it inflates a layout holding a tab strip and a pager, styles the
 * action bar reached through l(), and fills a FragmentTabAdapter with six list fragments whose
 * titles label the tabs. The pager and tabs are tied together by setupWithViewPager and an extra
 * selection listener, and the pager is kept in a public field.
 */
package tw.bridanex.ui.dashboard;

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

import c.b.c.g_2;
import c.b.c.t;
import c.m.b.m_2;

import com.google.android.material.tabs.TabLayout;

import app.home.FragmentTabAdapter;
import app.mylist.DownloadListFragment;
import app.mylist.FavoriteFragment;
import app.mylist.HistoryFragment;
import app.mylist.MyListFragment;
import app.mylist.PurchaseFragment;
import app.mylist.SubscriptionFragment;

import tw.bridanex.R;

public class DashboardFragment extends m_2 {

    public ViewPager viewPager;

    @Override
    public void m0() {
        J = true;
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        // Only on API 28 and later is the host locked to portrait; on older versions this method
        // leaves the orientation as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the returned root is attached by the caller,
        // not here.
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);

        ((g_2) l()).u().d();

        if( ( (g_2) l() ).u() != null )
            ( (t) ( (g_2) l() ).u() ).g.setTitle("我的清單");

        ( (g_2) l() ).u().c(false);

        //設定 ActionBar 的背景為白色
        ( (t) ( (g_2) l() ).u() ).f.setPrimaryBackground( new ColorDrawable( Color.parseColor("#ffffff") ) );


        ((g_2) l()).u().d();

        viewPager = root.findViewById(R.id.viewpager_content);
        TabLayout tabLayout = root.findViewById(R.id.tabs);

        // Linked before any adapter exists; TabLayout listens for adapter changes through this
        // link, so the tabs are built from the titles once setAdapter runs below.
        tabLayout.setupWithViewPager(viewPager);

        // With this behavior only the visible page is resumed; the other pages are created but
        // held at a lower lifecycle state.
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(n(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // Fragments and titles are added in pairs so index i of both lists describes the same
        // page; a new page must append to both lists in the same order, or labels shift onto the
        // wrong tab.
        tabAdapter.fragments.add(new MyListFragment());
        tabAdapter.titles.add("最新聲音");
        tabAdapter.fragments.add(new SubscriptionFragment());
        tabAdapter.titles.add("訂閱節目");
        tabAdapter.fragments.add(new PurchaseFragment());
        tabAdapter.titles.add("已購項目");
        tabAdapter.fragments.add(new DownloadListFragment());
        tabAdapter.titles.add("已下載");
        tabAdapter.fragments.add(new FavoriteFragment());
        tabAdapter.titles.add("喜歡的聲音");
        tabAdapter.fragments.add(new HistoryFragment());
        tabAdapter.titles.add("收聽記錄");

        viewPager.setAdapter(tabAdapter);
        // Keeps every other page alive: if the adapter reports six pages the limit is 5, and a
        // count of 0 or 1 falls back to 1, the smallest limit the pager accepts.
        viewPager.setOffscreenPageLimit( tabAdapter.getCount() > 1 ? tabAdapter.getCount() - 1 : 1 );

        //選取分頁時切換 ViewPager 的頁面
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on the tab position matching the adapter index, which holds while tabs
                // come from setupWithViewPager.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        return root;
    }
}
