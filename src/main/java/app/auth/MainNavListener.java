package app.auth;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import tw.bridanex.MainActivity;

/**
 * Stores the activity passed in and defines no other members here.
 */
public class MainNavListener implements BottomNavigationView.b_2 {
    public final MainActivity activity;

    public MainNavListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
