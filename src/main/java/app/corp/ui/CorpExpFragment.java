/*
 * Shows the experience library as three tabs. W restyles the bar returned by u() on l(), fills a
 * FragmentTabAdapter with three list fragments that differ by kind1, and attaches it to a
 * ViewPager linked to the TabLayout. S locks portrait from API 28 up and logs a screen view
 * through AppState.logScreenView. m0 only sets J. The only state the methods share is the
 * viewPager field, which the tab listener reads when a tab is selected.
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

/**
 * Hosts three tabs in a ViewPager, each a list fragment given "kind1" and "kind2" strings in its
 * arguments.
 */
public class CorpExpFragment extends c.m.b.m_2 {

    public ViewPager viewPager;

    @Override
    public View W(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // This is the same fragment_dashboard layout CorpExpFileFragment uses, so both rely on the
        // viewpager_content and tabs ids in it.
        View rootView = inflater.inflate(
                R.layout.fragment_dashboard, container, false);

        ((c.b.c.g_2) l()).u().d();

        if(((c.b.c.g_2) l()).u() != null) {
            ((c.b.c.t) ((c.b.c.g_2) l()).u()).g.setTitle("經驗寶庫");
        }

        ((c.b.c.g_2) l()).u().c(false);

        c.b.c.a actionBar = ((c.b.c.g_2) l()).u();
        // Sets the action bar's primary background to plain white.
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#ffffff"));
        ((c.b.c.t) actionBar).f.setPrimaryBackground(colorDrawable);

        ((c.b.c.g_2) l()).u().d();
        // Get ViewPager from layout
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_content);

        // Get TabLayout from layout
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

        // Set up the tab selection listener so we can change ViewPager's current item
        // when the user selects a different tab.

        tabLayout.setupWithViewPager(viewPager);

        // Pages go straight into the adapter's public fragments and titles lists. Nothing checks
        // that the two lists stay the same length.
        FragmentTabAdapter adapte = new FragmentTabAdapter(n(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // Fragments and titles are appended in pairs, so a page's index matches its tab title. The
        // pages get kind1 "0", "1" and "2", each with kind2 "0".
        c.m.b.m_2 CorpListFragment = new CorpExpTab1Fragment();
        Bundle fragBundle = new Bundle();
        fragBundle.putString("kind1", "0");
        fragBundle.putString("kind2", "0");
        CorpListFragment.D0(fragBundle);
        adapte.fragments.add(CorpListFragment);
        adapte.titles.add("管理類");

        CorpListFragment = new CorpExpTab2Fragment();
        fragBundle = new Bundle();
        fragBundle.putString("kind1", "1");
        fragBundle.putString("kind2", "0");
        CorpListFragment.D0(fragBundle);
        adapte.fragments.add(CorpListFragment);
        adapte.titles.add("業務類");

        // The third page is a CorpExpTabFragment. Only its kind1 value, "2", separates its
        // arguments from the other two pages.
        CorpListFragment = new CorpExpTabFragment();
        fragBundle = new Bundle();
        fragBundle.putString("kind1", "2");
        fragBundle.putString("kind2", "0");
        CorpListFragment.D0(fragBundle);
        adapte.fragments.add(CorpListFragment);
        adapte.titles.add("個人類");


        // The adapter is attached only after all three pages are added, so getCount() in the limit
        // below returns 3.
        viewPager.setAdapter(adapte);

        // With getCount() returning n > 1, the limit is n - 1 (2 for these three pages). Otherwise it is
        // 1, since the pager rejects values below 1.
        int limit = (adapte.getCount() > 1 ? adapte.getCount() - 1 : 1);
        viewPager.setOffscreenPageLimit(limit);

        // Only onTabSelected moves the pager, to the tab's position. The other two do nothing.
        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This works because tab positions 0 to 2 match the order the pages were appended
                // in.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
        };

        // A new listener object is made on each call, so this check only stops the same instance
        // from being added to L twice.
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        return rootView;
    }

    @Override
    public void m0() {
        J = true;
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // The portrait lock applies only from API 28 (P) upward.
        if (currentapiVersion >= Build.VERSION_CODES.P){
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The screen view is logged from S, not from W or m0, so rebuilding the view does not log
        // it again.
        AppState.logScreenView(o(), "企訓專區-經驗寶庫", "CorpExpFragment");
    }
}
