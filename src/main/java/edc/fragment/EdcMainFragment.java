/*
 * Loads the shows for AppState.edcId with a JSON request, fills three parallel lists of ids, names
 * and images, and binds them to a GridView through ImageGridAdapter; a tap hands off to
 * ShowItemClickListener, which looks up the id by position. The firstLoad flag splits fetching
 * between two methods: while it is true only m0 fetches, and m0 clears the flag. After that, every
 * o0 call fetches again. W also builds a description with one clickable range that opens a web
 * page, and the menu either calls clearEdc and goes back, or just goes back.
 */
package edc.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.common.AppState;
import app.mylist.ImageGridAdapter;

import c.b.c.t;
import c.m.b.m_2;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import d.a.c.h_2;
import d.a.c.i_2;
import d.a.c.j_2;
import d.a.c.n.g_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class EdcMainFragment extends m_2 {
    public myGlobalValue globalValue;
    /**
     * These lists are indexed alike: grid position i shows the name and image at i and maps to
     * showIds.get(i). They are created once in S and then cleared and refilled in place, so the
     * adapter keeps seeing the same list objects.
     */
    public ArrayList<String> showIds, showNames, showImages;
    public String showListUrl = "";
    public TextView descriptionText;
    public GridView gridView;
    public SlidingUpPanelLayout slidingPanel;
    public boolean firstLoad = true;

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        globalValue = (myGlobalValue) o().getApplicationContext();
        showIds = new ArrayList<>();
        showImages = new ArrayList<>();
        showNames = new ArrayList<>();

        //記錄螢幕名稱
        AppState.logScreenView(o(), "教育部嚴選", "EdcMainFragment");
    }

    @Override
    public void V(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_schoollogout, menu);
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edcmain, container, false);

        descriptionText = view.findViewById(R.id.txtDesc);
        String line01 = "\u300C\u9752\u79BE\u6578\u4F4D\u300D\u6821\u5712";
        String line02 = "\u6578\u4F4D\u5167\u5BB9\u5C08\u5340\u65BC\n";
        String line03 = "\u6559\u80B2\u90E8112\u5E74";
        String line04 = "\u300C\u6821\u5712\u6578\u4F4D\u5167\u5BB9\u8207\u6559\u5B78\u8EDF\u9AD4";
        String line05 = "\u300D";
        String line06 = "-\u7B2C2\u6B21\u9078\u8CFC";
        String line07 = "\u5BE9\u67E5\u901A\u904E";
        String line08 = "\u78BA\u8A8D\n\u8CFC\u8CB7\u672C\u7522\u54C1\u8ACB";
        String line09 = "\u806F\u7E6B\n";
        String line10 = "\u884C\u92B7\u4F01\u5283\u90E8\uFF1A";
        String line11 = "\u6797\u5C0F\u59D0\n";
        String line12 = "\u96FB\u8A71\uFF1A";
        String line13 = "02-5550-0123\n";
        String line14 = "\u4FE1\u7BB1\uFF1A";
        String line15 = "service@qinghe.example";

        // The pieces are joined in order, and the \n escapes inside some of them give the line
        // breaks.
        SpannableString spannableString = new SpannableString(line01
                + line02
                + line03
                + line04
                + line05
                + line06
                + line07
                + line08
                + line09
                + line10
                + line11
                + line12
                + line13
                + line14
                + line15);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse("https://www.sdc.org.tw/product-category/%E6%95%B8%E4%BD%8D%E5%85%A7%E5%AE%B9/?product_tag_0=%E9%9D%92%E7%A6%BE%E6%95%B8%E4%BD%8D&wpf_fbv=1");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                L0(intent);
            }
        };

        // The link runs from the first index of line03 to the first index of line06. It therefore
        // covers exactly line03, line04 and line05, which are adjacent; line06 is not linked.
        spannableString.setSpan(
                clickableSpan,
                spannableString.toString().indexOf(line03),
                spannableString.toString().indexOf(line06),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        descriptionText.setText(spannableString);
        // LinkMovementMethod is what makes the ClickableSpan respond to taps; without it the text
        // still shows, but onClick never fires.
        descriptionText.setMovementMethod(LinkMovementMethod.getInstance());

        gridView = view.findViewById(R.id.gridView);
        return view;
    }

    @Override
    public void m0() {
        J = true;

        ((c.b.c.g_2) l()).u().d();

        if (((c.b.c.g_2) l()).u() != null)
            ((t) (((c.b.c.g_2) l()).u())).g.setTitle("");

        c.b.c.a actionBar = ((c.b.c.g_2) l()).u();
        // A transparent ColorDrawable as the primary background lets the content behind the action
        // bar show through.
        Drawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        ((t) actionBar).f.setPrimaryBackground(colorDrawable);

        //顯示上一頁
        ((c.b.c.g_2) l())
                .u()
                .c(true);

        final Drawable upArrow =
                c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP keeps the arrow's shape from its own alpha and paints it solid black.
        upArrow.setColorFilter(c.i.c.a.getColor(l(), R.color.black),
                PorterDuff.Mode.SRC_ATOP);

        ((t) ((c.b.c.g_2) l()).u())
                .g
                .t(upArrow);
        F0(true);

        if (firstLoad) {
            firstLoad = false;
            fetchShows();
        }
    }

    @Override
    public void o0() {
        J = true;

        // This is skipped while firstLoad is still true, which leaves the first fetch to m0.
        if (!firstLoad) {
            fetchShows();
        }

        // The host must be a MainActivity holding R.id.sliding_layout. A HIDDEN panel is brought
        // back to COLLAPSED, and other states are left as they are.
        slidingPanel = ((MainActivity) o()).findViewById(R.id.sliding_layout);
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Override
    public boolean f0(MenuItem item) {
        // Both handled items go back, with clearEdc run first for menu_share, and return true; any
        // other item returns false.
        switch (item.getItemId()) {

            case R.id.menu_share:
                /*分享並登出按鈕*/
                globalValue.clearEdc();
                if (l() != null)
                    l().onBackPressed();
                return true;
            case android.R.id.home:                //點上一頁
                if (l() != null)
                    l().onBackPressed();      //回到上一層
                return true;
            default:
                break;
        }
        return false;
    }

    public final void fetchShows() {
        //確定是否有網路
        if (!globalValue.isNetworkConnected()) {
            Drawable dr = D().getDrawable(R.drawable.msg_error);
            globalValue.showDialog("沒有網際網路", dr, o());
            return;
        }

        showIds.clear();
        showNames.clear();
        showImages.clear();

        //call api　取得資料
        showListUrl = H(R.string.GetEdcShow) + "edcid=" + AppState.edcId;
        i_2 queue = c.p.g0.a.z(l().getApplicationContext());
        h_2 jsonObjectRequest =
                new d.a.c.p.a(0, showListUrl, null, new j_2.b_2() {
                    @Override
                    public void a(Object response) {
                        JSONObject jsonResponse = (JSONObject) response;
                        try {
                            boolean succeeded = jsonResponse.getBoolean("result");
                            // A false result ends here, so the cleared lists stay empty with no
                            // new adapter and no change notice.
                            if (succeeded) {
                                JSONArray dataJSONArray = jsonResponse.getJSONArray("data");
                                parseShows(EdcMainFragment.this, dataJSONArray);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new j_2.a() {
                    @Override
                    public void a(g_2 error) {
                        // The grid's adapter holds the lists cleared above, so it is told they are empty.
                        if (gridView.getAdapter() != null) ((ImageGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
                        if (o() == null) return;
                        Drawable dr = D().getDrawable(R.drawable.msg_error);
                        globalValue.showDialog(H(R.string.status_load_failed), dr, o());
                    }
                });
        jsonObjectRequest.m_3 = new d.a.c.c_2(0, 0, 1.0F);
        queue.a(jsonObjectRequest);
    }

    /**
     * Appends the ShowID, Name and Img of each array element to the fragment's lists. A
     * JSONException is logged and the loop moves on to the next element. A new ImageGridAdapter
     * and ShowItemClickListener are set only when at least one id is present and o() is non-null.
     * For example, [{"ShowID":"7","Name":"A","Img":"a.png"}] yields one cell whose tap opens id
     * "7". An empty array leaves the grid untouched.
     */
    public static void parseShows(EdcMainFragment fragment, JSONArray dataJSONArray) {
        if (dataJSONArray.length() > 0) {
            for (int i = 0; i < dataJSONArray.length(); i++) {
                try {
                    JSONObject obj = dataJSONArray.getJSONObject(i);
                    fragment.showIds.add(obj.getString("ShowID"));
                    fragment.showNames.add(obj.getString("Name"));
                    fragment.showImages.add(obj.getString("Img"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (fragment.showIds.size() > 0) {
                if (fragment.o() != null) {
                    ImageGridAdapter adapter = new ImageGridAdapter(fragment.o(), fragment.showImages, fragment.showNames);
                    fragment.gridView.setAdapter(adapter);
                    fragment.gridView.setOnItemClickListener(new ShowItemClickListener(fragment));
                }
            }
        }
    }
}
