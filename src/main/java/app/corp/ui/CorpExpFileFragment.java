/*
 * Builds a two-tab pager for one plan. S reads "mTitle" and "mID" from the bundle l and keeps the
 * id in planId. W inflates fragment_dashboard, restyles the bar returned by u() on l(), and fills
 * a FragmentTabAdapter with a CorpExpFileTab1Fragment and a CorpExpFileTab2Fragment. Both tabs
 * carry planId. planId is set in S and read in W, so the tabs get a null id unless S ran first.
 * The TabLayout and the ViewPager are linked twice: by setupWithViewPager and by a listener that
 * moves the pager when a tab is selected.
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

import app.home.FragmentTabAdapter;
import tw.bridanex.R;

/**
 * Two-tab page for one plan id; both tabs get the same id and differ only in their kind flags.
 */
public class CorpExpFileFragment extends c.m.b.m_2 {

    public ViewPager viewPager;

    // ID
    public String planId;

    /**
     * Puts mTitle and mID in a new Bundle under those exact keys and hands it to D0. S reads the
     * same keys back, so renaming a key on one side breaks the other.
     */
    public static CorpExpFileFragment newInstance(String mTitle, String mID) {
        CorpExpFileFragment fragment = new CorpExpFileFragment();
        Bundle args = new Bundle();
        args.putString("mTitle", mTitle);
        args.putString("mID", mID);
        fragment.D0(args);
        return fragment;
    }
    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        //禁止手機橫向
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // planId stays null when l is null or lacks "mID", and both tabs then receive a null id.
        if (l != null) {
            l.getString("mTitle");
            planId = l.getString("mID");
        }
    }

    @Override
    public void m0() {

        J = true;
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragView = inflater.inflate(R.layout.fragment_dashboard, container, false);

        /*讓actionbar回歸正常*/
        ((c.b.c.g_2)l()).u().d();

        /********actionbar*******/
        if (((c.b.c.g_2)l()).u() != null){
            ((c.b.c.t)((c.b.c.g_2)l()).u()).g.setTitle("經驗寶庫"); //action bar的字眼
        }

        //right and left button
        ((c.b.c.g_2)l()).u().c(false);

        c.b.c.a ab = ((c.b.c.g_2)l()).u();
        //顏色
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#ffffff"));
        ((c.b.c.t)ab).f.setPrimaryBackground(colorDrawable);

        ((c.b.c.g_2)l()).u().d();

        viewPager = (ViewPager) fragView.findViewById(R.id.viewpager_content);

        // Get the TabLayout and link it to the ViewPager
        TabLayout tabLayout = (TabLayout) fragView.findViewById(R.id.tabs);
        // The TabLayout is linked while the pager still has no adapter. Its tabs are built from
        // the adapter attached further down.
        tabLayout.setupWithViewPager(viewPager);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed. The
        // other page is still kept alive by the offscreen limit set below.
        FragmentTabAdapter mainStatePagerAdapter = new FragmentTabAdapter(n(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        c.m.b.m_2 newFragment;
        Bundle bundle;

        newFragment = new CorpExpFileTab1Fragment();
        bundle = new Bundle();
        bundle.putString("id", planId);
        // Tab 1 gets kind1 "0"; tab 2 gets kind1 "1" together with kind2 "0".
        bundle.putString("kind1", "0");
        newFragment.D0(bundle);
        // fragments and titles are parallel lists, so every add to one needs a matching add to the
        // other, in tab order.
        mainStatePagerAdapter.fragments.add(newFragment);
        mainStatePagerAdapter.titles.add("計劃/執行");

        // The second page is a different class, CorpExpFileTab2Fragment, built with a fresh
        // Bundle. Reusing the first bundle would change tab 1's arguments as well.
        newFragment = new CorpExpFileTab2Fragment();
        bundle = new Bundle();
        bundle.putString("id", planId);
        bundle.putString("kind1", "1");
        bundle.putString("kind2", "0");
        newFragment.D0(bundle);
        mainStatePagerAdapter.fragments.add(newFragment);
        mainStatePagerAdapter.titles.add("成效期");


        viewPager.setAdapter(mainStatePagerAdapter);
        // The limit is getCount() - 1 but never under 1: getCount() = 2 gives 1, getCount() = 5 gives 4.
        viewPager.setOffscreenPageLimit(mainStatePagerAdapter.getCount() > 1? mainStatePagerAdapter.getCount() -1 : 1);

        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected( TabLayout.Tab tab) {
                // The tab index maps straight to the page index, which holds only because pages
                // and titles were added in the same order.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected( TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected( TabLayout.Tab tab) {

            }
        };
        // 尚未註冊才加入
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        return fragView;
    }


}
