/*
 * Builds the account tab: a profile picture and name, a login or record button, and a menu list
 * whose entries depend on sign-in state. W gets or creates the ProfileViewModel and inflates the
 * view. It wires the picture tap to ProfileEditActivity and the button to SignUpActivity or
 * AudioRecorderActivity, then fills the list with the four guest entries. m0 reads the TMember
 * table to show the signed-in name and image, then calls updateList, which rebuilds the menu from
 * AppState.userId, and expands the sliding panel if it is hidden. iconIds and titles are parallel
 * arrays handed to ProfileMenuAdapter.
 */
package tw.bridanex.ui.profile;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import c.b.c.g_2;
import c.b.c.t;
import c.m.b.c0;
import c.m.b.m_2;
import c.p.a0;
import c.p.b0;
import c.p.d0;
import c.p.e0;
import c.p.y;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.common.Helpers;

import java.util.Objects;

import app.common.AppState;
import app.common.DatabaseHelper;
import app.common.ImageDownloadTask;
import app.profile.ProfileMenuAdapter;
import app.profile.ProfileViewModel;
import app.profile.UpdateMemberDataFragment;

import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.SignUpActivity;

public class ProfileFragment extends m_2 {
    public Button loginButton;
    public ListView listView;
    public ImageView imageView;
    public TextView textView;
    public SlidingUpPanelLayout slidingLayout;
    public DatabaseHelper dbHelper = null;

    /**
     * Icons pair with titles by index, so both arrays must keep the same length and order.
     */
    public Integer[] iconIds = {
            R.drawable.ic_share_black_24dp,
            R.drawable.ic_star_border_black_24dp,
            R.drawable.ic_lock_outline_black_24dp,
            R.drawable.ic_info_outline_black_24dp
    };
    public String[] titles = {
            "分享我們的App",
            "給我們鼓勵",
            "隱私權政策",
            "版本"
    };
    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 從 ViewModelStore 取得 ProfileViewModel，沒有時由 factory 建立
        e0 store = i();
        a0 factory = p();
        String canonicalName = ProfileViewModel.class.getCanonicalName();
        // Local and anonymous classes have no canonical name, so they cannot form a lookup key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the default prefix plus the canonical class name, so the store holds one
        // ProfileViewModel under one key.
        String key = Helpers.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        y viewModel = store.a.get(key);
        // Reuse path: an existing ProfileViewModel under the key is kept and, when the factory is
        // a d0, passed to its b.
        if (ProfileViewModel.class.isInstance(viewModel)) {
            if (factory instanceof d0) {
                ((d0) factory).b(viewModel);
            }
        } else {
            // Create path: a b0 factory also receives the key. On first display the lookup is
            // null, so a new instance is stored and previous is null. previous is non-null only
            // when another type sat under the key, and its a() then runs before it is replaced.
            viewModel = factory instanceof b0 ? ((b0) factory).c(key, ProfileViewModel.class) : factory.a(ProfileViewModel.class);
            y previous = store.a.put(key, viewModel);
            if (previous != null) {
                previous.a();
            }
        }
        ProfileViewModel profileViewModel =
                (ProfileViewModel) viewModel;
        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        // A new helper is made for each view, and m0 opens and closes its database.
        dbHelper = new DatabaseHelper(o());


        textView = (TextView) root.findViewById(R.id.textView);

        imageView = (ImageView)root.findViewById(R.id.imageView);
        // Tapping the picture opens ProfileEditActivity through onSelectImageClick.
        imageView.setOnClickListener(this::onSelectImageClick);

        ((g_2) Objects.requireNonNull(l())).u().d();
        // The title is set only when u() returns non-null.
        if (((g_2)l()).u()!=null){
            ((t) ((g_2) Objects.requireNonNull(l())).u()).g.setTitle("帳號");
        }

        ((g_2) Objects.requireNonNull(l())).u().c(false);

        c.b.c.a actionBar = ((g_2)l()).u();
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#ffffff"));
        ((t) actionBar).f.setPrimaryBackground(colorDrawable);

        F0(false);
        listView = (ListView) root.findViewById(R.id.listview);
        // The list starts with the four guest entries, and updateList later swaps in the
        // eight-entry set when a user id exists.
        ProfileMenuAdapter adapter = new ProfileMenuAdapter(this,iconIds,titles,o());
        listView.setAdapter(adapter);



        loginButton = root.findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent ;
                // The button's label chooses the action. 登入 opens SignUpActivity with that title.
                // Any other label pauses MainActivity's player if it is playing and opens
                // AudioRecorderActivity titled 錄音, so that branch requires the host to be a
                // MainActivity.
                if(loginButton.getText().equals("登入")){
                    intent = new Intent(o(),SignUpActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", "登入");
                    intent.putExtras(mBundle);
                } else {
                    if(((MainActivity)o()).controller.mediaPlayer.isPlaying())
                        ((MainActivity)o()).controller.mediaPlayer.pause();
                    intent = new Intent(o(),AudioRecorderActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", "錄音");
                    intent.putExtras(mBundle);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                o().startActivity(intent);
            }
        });

        return root;
    }
    public void updateList(){
        // An empty userId means signed out and gives four entries. Otherwise four more follow at
        // indexes 4 to 7: password, referral code, logout and delete account. Both arrays and the
        // adapter are rebuilt on every call.
        if (AppState.userId.equals("")){
            F0(false);
            iconIds = new Integer[]{
                    R.drawable.ic_share_black_24dp,
                    R.drawable.ic_star_border_black_24dp,
                    R.drawable.ic_lock_outline_black_24dp,
                    R.drawable.ic_info_outline_black_24dp
            };
            titles = new String[]{
                    "分享我們的App",
                    "給我們鼓勵",
                    "隱私權政策",
                    "版本"
            };
            listView = (ListView) L.findViewById(R.id.listview);
            ProfileMenuAdapter adapter = new ProfileMenuAdapter(this,iconIds,titles,o());
            listView.setAdapter(adapter);
        }else {
            F0(true);
            iconIds = new Integer[]{
                    R.drawable.ic_share_black_24dp,
                    R.drawable.ic_star_border_black_24dp,
                    R.drawable.ic_lock_outline_black_24dp,
                    R.drawable.ic_info_outline_black_24dp,
                    R.drawable.ic_lock_outline_black_24dp,
                    R.drawable.ic_baseline_redeem_24,
                    R.drawable.ic_exit_to_app_black_24dp,
                    R.drawable.ic_baseline_delete_forever_24
            };
            titles = new String[]{
                    "分享我們的App",
                    "給我們鼓勵",
                    "隱私權政策",
                    "版本",
                    "建立/修改密碼",
                    "我的推薦碼",
                    "登出",
                    "刪除帳號"
            };
            listView = (ListView) L.findViewById(R.id.listview);
            ProfileMenuAdapter adapter = new ProfileMenuAdapter(this,iconIds,titles,o());
            listView.setAdapter(adapter);
        }
    }
    @Override
    public void X() {
        J = true;

    }

    @Override
    public boolean f0(MenuItem item) {
        // Only menu_edit is handled and returns true; every other item returns false.
        if(item.getItemId() == R.id.menu_edit) {
            UpdateMemberDataFragment newFragment = new UpdateMemberDataFragment();
            c0 fm = ((g_2)o()).p();
            c.m.b.a ft = new c.m.b.a(fm);
            // Gets the fragment tagged ProfileFragment and gives it to a transaction built on the
            // activity's p(), along with a new UpdateMemberDataFragment, its tag and
            // R.id.frame_layout.
            m_2 prev = fm.J("ProfileFragment");
            ft.q(prev);
            ft.h(R.id.frame_layout, newFragment, "UpdateMemberDataFragment", 1);
            ft.e(null);
            ft.f = 4097;
            ft.f();
            return true;
        }
        return false;
    }

    @Override
    public void m0() {
        J = true;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A TMember row with login Y marks a signed-in user. The login button is then hidden, the
        // nickname shown, and the image loaded with corner value 300 and also passed to
        // ImageDownloadTask.
        if( dbHelper.countRows(db,"TMember","login","Y") > 0 ){
            loginButton.setVisibility(View.GONE);
            textView.setText(AppState.nickname);
            d.c.a.g_2<Drawable> requestBuilder = d.c.a.b_2.e(imageView).m(AppState.userImage);
            Helpers.applyRoundedCorners(300, (d.c.a.p.e_2) Helpers.centerCrop(((d.c.a.p.e_2) Helpers.placeholderOptions(R.mipmap.ic_launcher)).f(), true), true, requestBuilder).w(imageView);
            new ImageDownloadTask(o()).execute(AppState.userImage);

        } else {
            loginButton.setVisibility(View.VISIBLE);
        }
        F0(false);
        // The database is closed before updateList, which reads AppState.userId rather than the
        // database.
        dbHelper.close();
        updateList();

        // Requires the host to be MainActivity with a sliding_layout. A hidden panel becomes
        // collapsed, and other panel states are left alone.
        slidingLayout = (SlidingUpPanelLayout) ((MainActivity)o()).findViewById(R.id.sliding_layout);
        if (slidingLayout.getPanelState()== SlidingUpPanelLayout.PanelState.HIDDEN)
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        // The portrait lock applies only on API level 28 (P) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            l().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    @Override
    public void V(Menu menu,MenuInflater inflater) {
        // Inflates menu_profile; f0 responds to its menu_edit item.
        inflater.inflate(R.menu.menu_profile, menu);
    }
    public void onSelectImageClick(View view) {
        // The title extra 編輯 is the one ProfileEditActivity reads from its extras in onCreate.
        Intent intent =new Intent(o(),ProfileEditActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("title", "編輯");
        intent.putExtras(mBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        o().startActivity(intent);
    }
}
