/*
 * Shows the school home page: a city header image and description, plus a grid of the school's
 * shows fetched from a server with the stored city and school IDs. requestShows clears the three
 * show lists and sends the request, and populateShows refills them from the JSON and sets a new
 * grid adapter. Taps on that grid go to SchoolItemClickListener. S must run before requestShows,
 * which clears the lists S creates, and W before populateShows, which writes to the views W finds.
 * m0 styles the action bar and makes the first request, and o0 refetches once firstLoad has been
 * cleared.
 */
package school.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import c.b.c.g_2;
import c.b.c.t;
import c.m.b.m_2;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import d.a.c.h_2;
import d.a.c.j_2;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppState;
import app.mylist.ImageGridAdapter;

import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class SchoolMainFragment extends m_2 {
    public myGlobalValue globalValue;
    /**
     * Starts true, so the first fetch comes from m0, and o0 refetches only after m0 has set it to
     * false.
     */
    public boolean firstLoad = true;
    public SlidingUpPanelLayout slidingPanel;
    /**
     * showIds, showNames and showImages are filled by populateShows in response order, and the
     * tapped grid position indexes them.
     */
    public ArrayList<String> showIds;
    public ArrayList<String> showNames;
    public ArrayList<String> showImages;
    public String showUrl = "";
    public ImageView mainImage;
    public TextView description;
    public GridView gridView;

    public final void requestShows() {
        // With no network, only the dialog is shown, and the lists and grid keep what they held.
        if (!globalValue.isNetworkConnected()) {
            Drawable draw = D().getDrawable(R.drawable.msg_error);
            globalValue.showDialog("沒有網際網路", draw, o());
            return;
        }

        // Clear former data
        showIds.clear();
        showNames.clear();
        showImages.clear();

        // Example: with cityId 12 and schoolId 34, the URL is the GetSchoolShow string followed by
        // cityid=12&schoolid=34.
        showUrl = H(R.string.GetSchoolShow) + "cityid=" + AppState.cityId + "&schoolid=" + AppState.schoolId;
        d.a.c.i_2 mQueue = c.p.g0.a.z(l().getApplicationContext());

        h_2 mRequest = new d.a.c.p.a(0, showUrl, null, new j_2.b_2() {
            @Override
            public void a(final Object response) {
                JSONObject jsonResponse = (JSONObject) response;
                try {
                    // When result is false, or "result" or "data" is missing, populateShows is not
                    // called and the lists stay empty after the clear above.
                    boolean succeeded = jsonResponse.getBoolean("result");
                    if (succeeded) {
                        JSONArray showData = jsonResponse.getJSONArray("data");

                        populateShows(SchoolMainFragment.this, showData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new j_2.a() {
            @Override
            public void a(d.a.c.n.g_2 e) {
                // The grid's adapter holds the lists cleared above, so it is told they are empty.
                if (gridView.getAdapter() != null) ((ImageGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
                // The grid is notified before this check, so it is notified even when o() is null
                // and no dialog can be shown.
                if (o() == null) return;
                Drawable draw = D().getDrawable(R.drawable.msg_error);
                globalValue.showDialog(H(R.string.status_load_failed), draw, o());
            }
        });

        mRequest.m_3 = new d.a.c.c_2(0, 0, 1.0F);
        mQueue.a(mRequest);
    }

    /**
     * Adds one entry per array element to the three lists and uses entry 0 alone for the title,
     * description and header image. It sets a new grid adapter and click listener only when at
     * least one ID was added and o() is non-null. An empty array changes nothing.
     */
    public static void populateShows(final SchoolMainFragment schoolMainFragment, final JSONArray showData) {
        if (showData.length() > 0) {
            for (int i = 0; i < showData.length(); i++) {
                // The try wraps one entry at a time, so a bad entry is skipped and later entries
                // are still read.
                try {
                    JSONObject data = showData.getJSONObject(i);
                    schoolMainFragment.showIds.add(data.getString("ShowID"));
                    schoolMainFragment.showNames.add(data.getString("Name"));
                    schoolMainFragment.showImages.add(data.getString("Img"));

                    // 抓 SchoolName 塞入 ActionBar
                    if (i == 0) {
                        // Entry 0 alone supplies the action bar title, the city description and
                        // the header image. The title is set only while the page has its activity
                        // and u() is non-null.
                        if (schoolMainFragment.l() != null && ((g_2) schoolMainFragment.l()).u() != null) {
                            ((t) ((g_2) schoolMainFragment.l()).u()).g
                                    .setTitle(data.getString("SchoolName"));
                        }

                        // A missing CityDesc or CityImg throws here or at the next line, skipping
                        // the rest of entry 0's header work but not the later entries.
                        schoolMainFragment.description.setText(data.getString("CityDesc"));

                        // CenterCrop is applied first and then RoundedCorners(20), whose radius is
                        // in pixels, so the corners are rounded on the cropped image.
                        d.c.a.b_2.e(schoolMainFragment.mainImage).m(data.getString("CityImg"))
                                .a(new d.c.a.p.e_2()
                                        .j(R.mipmap.ic_launcher).f()
                                        .p(new CenterCrop(), true)
                                        .p(new RoundedCorners(20), true)
                                )
                                .w(schoolMainFragment.mainImage);// insert image to view
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This check also covers an array whose entries all failed to parse before ShowID was
            // read.
            if (schoolMainFragment.showIds.size() > 0 && schoolMainFragment.o() != null) {
                ImageGridAdapter imageAdapter = new ImageGridAdapter(schoolMainFragment.o(), schoolMainFragment.showImages, schoolMainFragment.showNames);
                schoolMainFragment.gridView.setAdapter(imageAdapter);

                //listening to image click
                schoolMainFragment.gridView.setOnItemClickListener(new SchoolItemClickListener(schoolMainFragment));
            }
        }
    }

    // Top menu items
    @Override
    public void V(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_schoollogout, menu);
    }

    @Override
    public boolean f0(MenuItem item) {
        // Returning true marks home and menu_share as handled here; any other item returns false.
        switch (item.getItemId()) {
            case android.R.id.home:
                //back to previous activity
                if (l() != null) {
                    l().onBackPressed();
                }
                return true;
            // This item calls clearSchool() and then goes back the same way as home.
            case R.id.menu_share:
                Log.i("", "");

                // 點選新的學校登入重新選擇學校
                globalValue.clearSchool();

                // back to previous activity
                if (l() != null) {
                    l().onBackPressed();
                }

                return true;
            default:
                break;
        }

        return false;
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        globalValue = (myGlobalValue) o().getApplicationContext();

        // The lists are created here, before requestShows clears them or populateShows fills them.
        showIds = new ArrayList<>();
        showImages = new ArrayList<>();
        showNames = new ArrayList<>();

        AppState.logScreenView(o(), "校園在線", "SchoolMainFragment");
    }

    @Override
    public View W(final LayoutInflater inflater, final ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_schoolmain, container, false);

        // Adjust image view width/height to fit 400x135 format
        mainImage = rootView.findViewById(R.id.mainImageView);
        // Example: with screenWidth 1080, the width is 1070 and the height is 1070 * 135 / 400 =
        // 361, because integer division truncates 361.125.
        int viewWidth = AppState.screenWidth - 10;
        mainImage.getLayoutParams().width = viewWidth;
        mainImage.getLayoutParams().height = viewWidth * 135 / 400;// 400x135
        mainImage.requestLayout();

        description = rootView.findViewById(R.id.txtDesc);
        gridView = rootView.findViewById(R.id.gridView);

        return rootView;
    }

    @Override
    public void o0() {
        J = true;

        // Skipped while firstLoad is true, so the first fetch comes only from m0. Once m0 has
        // cleared the flag, each o0 call refetches and clears the lists first.
        if (!firstLoad) {
            requestShows();
        }

        // The activity must be a MainActivity holding sliding_layout. A HIDDEN panel is set to
        // COLLAPSED, and any other state is left as it is.
        slidingPanel = ((MainActivity) o()).findViewById(R.id.sliding_layout);
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Override
    public void m0() {
        J = true;

        ((g_2) l()).u().d();
        // The title is blanked here, and populateShows sets it from entry 0's SchoolName when a
        // fetch succeeds.
        if (((g_2) l()).u() != null) {
            ((t) ((g_2) l()).u()).g
                    .setTitle("");
        }

        // Set ActionBar background transparent
        ((t) ((g_2) l()).u()).f.setPrimaryBackground(new ColorDrawable(Color.TRANSPARENT));

        ((g_2) l()).u().c(true);

        // modify action bar back button color
        final Drawable upArrow = c.i.c.a.getDrawable(l(),R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP keeps the arrow's shape and alpha and paints it in the black colour resource.
        upArrow.setColorFilter(c.i.c.a.getColor(l(),R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((t) ((g_2) l()).u()).g.t(upArrow);

        F0(true);

        // Only the first m0 call fetches; it clears the flag first, so later fetches are left to
        // o0.
        if (firstLoad) {
            firstLoad = false;
            requestShows();
        }

    }
}
