/*
 * Maps each bottom-navigation item to a fresh page instance and swaps it into MainActivity's
 * frame_layout, so a page is rebuilt on every selection rather than reused. The back stack count
 * is read first and the loop runs that many times before the new page is committed.
 */
package app.auth;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.gift.gps.GpsMainFragment;
import app.news.NewsFragment;

import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.ui.dashboard.DashboardFragment;
import tw.bridanex.ui.home.Tab1Fragment;
import tw.bridanex.ui.profile.ProfileFragment;

/**
 * Bottom navigation: each item clears the back stack and puts its page into frame_layout under
 * the tag the pages look each other up by.
 */
public class MainNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainNavListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        c.m.b.m_2 fragment;
        String tag;
        int id = item.getItemId();
        if (id == R.id.navigation_news) {
            fragment = new NewsFragment();
            tag = "newsFragment";
        } else if (id == R.id.navigation_points) {
            fragment = new GpsMainFragment();
            tag = "gpsMainFragment";
        } else if (id == R.id.navigation_mylist) {
            fragment = new DashboardFragment();
            tag = "DashboardFragment";
        } else if (id == R.id.navigation_account) {
            fragment = new ProfileFragment();
            tag = "ProfileFragment";
        } else {
            fragment = new Tab1Fragment();
            tag = "Tab1Fragment";
        }

        c.m.b.c0 manager = activity.p();
        // The count is taken once before the loop, so the number of passes does not change while
        // the loop runs.
        int backStackNumber = manager.K();
        for (int index = 0; index < backStackNumber; index = index + 1) {
            manager.Z();
        }
        c.m.b.a transaction = new c.m.b.a(manager);
        // Tag strings must match exactly, including case, wherever a page is looked up by tag.
        transaction.i(R.id.frame_layout, fragment, tag);
        transaction.f();
        // Returning true shows the tapped item as the selected one.
        return true;
    }
}
