/*
 * Shows one corp's member area as a logo, names and a tabbed pager. On create it reads the corp
 * and login ids from the arguments. On view creation it styles the action bar, keeps references to
 * the views it fills later and links the tabs to the pager. Each time o0 runs, it opens a loading
 * dialog and queues a request for corp data built from those ids. CorpInfoResponseListener then
 * writes the results back into this fragment's public fields and calls populateTabs, so those
 * fields are the state the two classes share.
 */
package app.corp.ui;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.common.AppState;
import app.home.FragmentTabAdapter;
import c.b.c.g_2;
import c.b.c.t;
import d.a.c.c_2;
import d.a.c.h_2;
import d.a.c.i_2;
import tw.bridanex.R;

public class CorpMemberFragment extends c.m.b.m_2 {

    public ProgressDialog loadingDialog;
    public ViewPager viewPager;
    public ImageView corpLogo;
    public TextView corpNameText;
    public TextView unitNameText;

    /**
     * Default to empty strings so the URL built in o0 has a value even when no arguments bundle
     * was supplied.
     */
    public String corpId="";
    public String loginId="";

    /**
     * Filled by CorpInfoResponseListener from "Menu1".."Menu4" just before populateTabs uses them
     * as the four tab titles.
     */
    public String menu1Text="";
    public String menu2Text="";
    public String menu3Text="";
    public String menu4Text="";

	@Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        // The portrait lock is requested only on API level 28 and above; older devices keep their
        // default orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            l().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle b = this.l;
        if (b != null) {
            corpId = b.getString("mCorpID");
            loginId = b.getString("mLoginID");
        }
        AppState.logScreenView(o(),"企訓專區-會員專區","CorpMemberFragment");
    }

	@Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_corpmember, container, false);

        ((g_2)l()).u().d();
        if(((g_2)l()).u()!=null){
            ((t)((g_2)l()).u()).g.setTitle("經驗寶庫");
        }
        ((g_2)l()).u().c(false);
        c.b.c.a actionBar=((g_2)l()).u();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#ffffff"));
        ((t)actionBar).f.setPrimaryBackground(colorDrawable);
        ((g_2)l()).u().d();

        // These views are kept in public fields because CorpInfoResponseListener writes the logo
        // and names into them after the request returns.
        viewPager = view.findViewById(R.id.viewpager_content);
        corpLogo = view.findViewById(R.id.imgCorpLogo);
        corpNameText = view.findViewById(R.id.txtCorpName);
        unitNameText = view.findViewById(R.id.txtCorpUnit);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // The tabs stay empty until populateTabs gives the pager an adapter, since
        // setupWithViewPager builds tabs from the pager's adapter titles.
        tabLayout.setupWithViewPager(viewPager);

        // Selecting a tab moves the pager to that tab's position; the other two callbacks do
        // nothing.
        TabLayout.OnTabSelectedListener scrollListener = new TabLayout.OnTabSelectedListener() {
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
        tabLayout.addOnTabSelectedListener(scrollListener);

        return view;
    }

    @Override
    public void m0() {
        J = true;
    }

    @Override
    public void o0() {
        J = true;
        // A fresh dialog and request are created every time o0 runs, and CorpInfoResponseListener
        // dismisses the dialog when the response arrives.
        loadingDialog = new ProgressDialog(o());
        loadingDialog.setMessage("Loading...");
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(true);
        loadingDialog.show();

        String url = this.H(R.string.CorpGetData);
        // The ids are appended without URL encoding; for example, corpId "7" and loginId "u1" give
        // the resource string followed by "id=7&loginid=u1".
        String urlTotal = url +"id="+ corpId + "&loginid="+ loginId;

        i_2 queue = c.p.g0.a.z(o());
        h_2 jsonArrayRequest = new d.a.c.p.a(0, urlTotal, null,
                new CorpInfoResponseListener(this),new CorpInfoErrorListener(this));

        jsonArrayRequest.m_3 = new c_2(0, 0, 1.0F);
        queue.a(jsonArrayRequest);
    }

    /**
     * Called by CorpInfoResponseListener after the menu fields are set. It builds four
     * CorpMemberSubFragment pages for the same corpId with the type arguments "3", "0", "1", "2"
     * in that order, titled menu1Text to menu4Text respectively.
     */
    public static void populateTabs(CorpMemberFragment corpMemberFragment, ViewPager viewPager) {

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state, so the other pages are held at a lower lifecycle state.
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(corpMemberFragment.n(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        CorpMemberSubFragment corpMemberSubFragment1 = CorpMemberSubFragment.newInstance("會員專區", "3", corpMemberFragment.corpId);
        fragmentTabAdapter.fragments.add(corpMemberSubFragment1);
        fragmentTabAdapter.titles.add(corpMemberFragment.menu1Text);

        CorpMemberSubFragment corpMemberSubFragment2 = CorpMemberSubFragment.newInstance("會員專區", "0",  corpMemberFragment.corpId);
        fragmentTabAdapter.fragments.add(corpMemberSubFragment2);
        fragmentTabAdapter.titles.add(corpMemberFragment.menu2Text);

        CorpMemberSubFragment corpMemberSubFragment3 = CorpMemberSubFragment.newInstance("會員專區", "1",  corpMemberFragment.corpId);
        fragmentTabAdapter.fragments.add(corpMemberSubFragment3);
        fragmentTabAdapter.titles.add(corpMemberFragment.menu3Text);

        CorpMemberSubFragment corpMemberSubFragment4 = CorpMemberSubFragment.newInstance("會員專區", "2",  corpMemberFragment.corpId);
        fragmentTabAdapter.fragments.add(corpMemberSubFragment4);
        fragmentTabAdapter.titles.add(corpMemberFragment.menu4Text);

        viewPager.setAdapter(fragmentTabAdapter);
        // The limit is one less than getCount() when getCount() is above 1, otherwise 1. For example, getCount() of 4
        // gives 3, and getCount() of 0 or 1 gives 1.
        int limit = (fragmentTabAdapter.getCount() > 1 ? fragmentTabAdapter.getCount() - 1 : 1);
        // With the four pages added above the limit is 3, so every page stays attached from any
        // position and switching tabs never recreates a page.
        viewPager.setOffscreenPageLimit(limit);
    }
}
