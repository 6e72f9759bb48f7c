/*
 * Shows a class as a three-tab pager whose pages all receive the class id, and the middle page
 * also receives the title. S logs the screen view and copies title and classId from the bundle in
 * l. W then builds the pages from those fields, so it depends on S having run first. X later puts
 * the bar title back to 企訓專區.
 */
package app.corp.ui;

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

import app.common.AppState;
import app.home.FragmentTabAdapter;
import tw.bridanex.R;

public class CorpMemberClassFragment extends c.m.b.m_2 {
    /**
     * Used as the bar title and handed to the middle page. S fills it from "thisTitle".
     */
    public String title = "";
    /**
     * Handed to all three pages. S fills it from "thisID", and a missing key leaves it null.
     */
    public String classId = "";

    public ViewPager viewPager;



    public CorpMemberClassFragment() {
    }

    /**
     * Uses title and classId, so it shows the bundle values only if S ran earlier. Otherwise the
     * bar title and every page get empty strings.
     */
    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);

        c.b.c.a a = ((c.b.c.g_2) l()).u();

        a.d();
        if (((c.b.c.g_2) l()).u() != null) {
            ((c.b.c.t) ((c.b.c.g_2) l()).u()).g.setTitle(title);
        }

        a.c(false);
        c.b.c.a actionBar = ((c.b.c.g_2) l()).u();
        ((c.b.c.t) actionBar).f.setPrimaryBackground(new ColorDrawable(Color.parseColor("#ffffff")));
        a.d();

        viewPager = (ViewPager) v.findViewById(R.id.viewpager_content);
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabs);

        tabLayout.setupWithViewPager(viewPager);

        //setup adapter
        FragmentTabAdapter adapter = new FragmentTabAdapter(n(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // Pages go in tab order. The first gets classId as "thisTitle". The second gets title,
        // classId as "thisUrl" and a back label. The third gets classId as "thisTitle".
        ClassPlayFragment learnFragment = new ClassPlayFragment();

        Bundle bundle0 = new Bundle();
        bundle0.putString("thisTitle", classId);

        learnFragment.D0(bundle0);

        // fragments and titles are paired by index, so each add to one needs a matching add
        // to the other.
        adapter.fragments.add(learnFragment);
        adapter.titles.add("課前");

        CorpMemberMidFragment midFragment = new CorpMemberMidFragment();

        Bundle bundle1 = new Bundle();
        bundle1.putString("thisTitle", title);
        bundle1.putString("thisUrl", classId);
        bundle1.putString("thisBackTitle", "會員專區");

        midFragment.D0(bundle1);
        adapter.fragments.add(midFragment);
        adapter.titles.add("課中");

        CorpMemberAfterFragment classFragment = new CorpMemberAfterFragment();

        Bundle bundle2 = new Bundle();
        bundle2.putString("thisTitle", classId);

        classFragment.D0(bundle2);

        adapter.fragments.add(classFragment);
        adapter.titles.add("課後");

        viewPager.setAdapter(adapter);

        // If getCount() returns 3 the limit is 2; any result of 1 or less still gives 1.
        int limit = (adapter.getCount() > 1 ? adapter.getCount() - 1 : 1);
        // With three pages a limit of 2 keeps every page created, whichever tab is current.
        viewPager.setOffscreenPageLimit(limit);

        // Selecting a tab moves the pager to the same index. Reselecting or unselecting does
        // nothing.
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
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
        //註冊分頁選取監聽，避免重複加入
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        return v;
    }


    /**
     * Logs the screen view, requests portrait on API level P or higher, and copies title and
     * classId from the bundle in l. It builds no pages itself.
     */
    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        AppState.logScreenView(o(),"企訓專區-會員專區","CorpMemberClassFragment");

        //直式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //取得本list的id
        Bundle bundle = l;
        if(bundle!=null){
            title  = bundle.getString("thisTitle");
            classId = l.getString("thisID");
        }



    }

    @Override
    public void m0() {
        J = true;

    }

    /**
     * Besides setting J, it replaces the class title that W set with 企訓專區 when u() is not null.
     */
    @Override
    public void X() {
        J = true;

        if (((c.b.c.g_2) l()).u() != null) {
            ((c.b.c.t) ((c.b.c.g_2) l()).u()).g.setTitle("企訓專區");
        }

    }



}
