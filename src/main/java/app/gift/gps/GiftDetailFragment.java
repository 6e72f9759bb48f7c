/*
 * Shows one gift from a JSON string (image, title with cost, description) and lets the user spend
 * points on it or open its link. A submit click first fetches the member's data. Only when both
 * phone and email are present does it go on: to the address form for Kind "1", or straight to the
 * exchange request for Kind "2", whose reply goes to ExchangeResponseListener. That listener reads
 * host, progressDialog and app after the request returns. X and f0 set a white, titled bar; m0
 * makes it transparent.
 */
package app.gift.gps;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.common.AppState;

import c.b.c.g_2;
import c.b.c.t;
import c.m.b.c0;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class GiftDetailFragment extends c.m.b.m_2 {
    public View rootView;
    public TextView titleView;
    public Button submitButton;
    public Button viewButton;
    public TextView descView;
    /**
     * Raw gift JSON taken from l; q0 parses every shown field from it.
     */
    public String json;
    /**
     * Created only in the Kind "2" branch; ExchangeResponseListener dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * The user's point balance from l, compared with the gift's cost in q0.
     */
    public int points;
    public myGlobalValue app;

    /**
     * Static, so one host serves every instance; ExchangeResponseListener requires it to be
     * non-null.
     */
    public static GiftDetailHost host;

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        // Without l, json and points keep their defaults, null and 0.
        if (l != null) {
            json = l.getString("json");
            points = l.getInt("");
        }
        AppState.logScreenView(o(), "禮物列表", "gpsGiftFragment");
        // Used for showDialog here and by ExchangeResponseListener.
        app = (myGlobalValue) o().getApplicationContext();
    }

    /**
     * Restores the bar state that m0 changes: fixed title, white background and c(false).
     */
    @Override
    public void X() {
        J = true;
        ((g_2) l()).u().d();
        if (((g_2) l()).u() != null) {
            ((t) ((g_2) l()).u()).g.setTitle("集點兌換");
        }
        ((g_2) l()).u().c(false);
        ((t) ((g_2) l()).u()).f.setPrimaryBackground(new ColorDrawable(Color.parseColor("#ffffff")));
    }

    @Override
    public boolean f0(MenuItem item) {
        // Only the home item is handled. It returns true even when l() is null; any other item
        // returns false.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (l() != null) {
                    // Goes back first, then restores the same bar state as X.
                    l().onBackPressed();
                    ((g_2) l()).u().d();
                    if (((g_2) l()).u() != null) {
                        ((t) ((g_2) l()).u()).g.setTitle("集點兌換");
                    }
                    ((g_2) l()).u().c(false);
                    ((t) ((g_2) l()).u()).f.setPrimaryBackground(new ColorDrawable(Color.parseColor("#ffffff")));
                    F0(true);
                }
                return true;
        }
        return false;
    }

    /**
     * Sets the bar for this screen: empty title, transparent background, c(true) and a black back
     * arrow. X and f0 undo this.
     */
    @Override
    public void m0() {
        J = true;
        ((g_2) l()).u().d();
        if (((g_2) l()).u() != null) {
            ((t) ((g_2) l()).u()).g.setTitle("");
        }
        ((t) ((g_2) l()).u()).f.setPrimaryBackground(new ColorDrawable(Color.TRANSPARENT));
        ((g_2) l()).u().c(true);
        // The back arrow is tinted black with SRC_ATOP so it shows against the transparent bar.
        Drawable d = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        d.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((t) ((g_2) l()).u()).g.t(d);
        F0(true);
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is also kept in rootView.
        rootView = inflater.inflate(R.layout.gps_gift_fragment, null);
        return rootView;
    }

    @Override
    public void q0(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.textTitle);
        submitButton = view.findViewById(R.id.btnSumit);
        viewButton = view.findViewById(R.id.btnView);
        descView = view.findViewById(R.id.textDesc);
        ImageView imageView = view.findViewById(R.id.imageView);
        // The image is at least half the screen width, e.g. 540 px on a 1080 px screen.
        imageView.setMinimumWidth(AppState.screenWidth / 2);

        // Glide options: the launcher icon passed to j and e, no disk cache, then CenterCrop
        // followed by RoundedCorners(60), so the corners are rounded after cropping.
        d.c.a.p.e_2 options = (d.c.a.p.e_2) (new d.c.a.p.e_2())
                .j(R.mipmap.ic_launcher)
                .d(DiskCacheStrategy.NONE)
                .e(R.mipmap.ic_launcher);
        ((d.c.a.p.e_2) options.p(new CenterCrop(), true))
                .p(new RoundedCorners(60), true);
        // The empty defaults keep the rest of q0 working when parsing stops early. getString
        // throws at the first missing key, so every field read after it stays "".
        String title = "", detailTitle, link = "", id = "", pointStr = "", goto_type = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            d.c.a.b_2.d(o()).m(jsonObject.getString("Img")).a(options).w(imageView);
            id = jsonObject.getString("ID");
            title = jsonObject.getString("Title");
            pointStr = jsonObject.getString("points");
            descView.setText(jsonObject.getString("Description"));
            goto_type = jsonObject.getString("Kind");
            link = jsonObject.getString("Link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // e.g. title "Mug" and points "300" give "Mug", a line break, then "兌換 -300".
        detailTitle = title + "\n兌換 -" + pointStr;
        submitButton.setText(pointStr);
        // The empty check runs first, so parseInt never sees "". With points 250 and cost "300",
        // 250 < 300 disables the button and shows the not-enough text.
        if (pointStr.equals("") || points < Integer.parseInt(pointStr)) {
            submitButton.setText("點數不足");
            submitButton.setBackground(o().getDrawable(R.drawable.bg_round_button_gray));
            submitButton.setEnabled(false);
        } else
            submitButton.setBackground(o().getDrawable(R.drawable.bg_round_button_orange));
        viewButton.setBackground(o().getDrawable(R.drawable.bg_round_button_blue));
        // The tag chooses the submit action later. Any Kind other than "1" or "2" leaves the tag
        // unset, so a click fetches member data but neither branch runs, and viewButton keeps its
        // layout text.
        switch (goto_type) {
            case "1":
                submitButton.setTag("1");
                viewButton.setText("檢視商品網頁");
                break;
            case "2":
                submitButton.setTag("2");
                viewButton.setText("合作夥伴介紹");
                break;
        }
        titleView.setText(detailTitle);
        // Anonymous classes need effectively final copies, and id was reassigned in the try block.
        String finalId = id;
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first request fetches the member's data, which is checked before any
                // exchange.
                final String memberApi = H(R.string.GetMemberData) + "userid=" + AppState.userId;
                d.a.c.i_2 requestQueue = c.p.g0.a.z(o());
                d.a.c.h_2 _request = new d.a.c.p.a(0,
                        memberApi,
                        null,
                        new d.a.c.j_2.b_2() {
                            @Override
                            public void a(Object response) {
                                JSONObject jsonObject = (JSONObject) response;
                                try {
                                    Drawable drawable = D().getDrawable(R.drawable.msg_info);
                                    // Phone is checked before Email; an empty one shows the info
                                    // dialog, switches to the profile tab and stops there.
                                    if (jsonObject.getString("Phone").equals("")) {
                                        app.showDialog("電話尚未認證，請先編輯您的個人資料", drawable, o());
                                        ((MainActivity) o()).showProfileTab();
                                    } else if (jsonObject.getString("Email").equals("")) {
                                        app.showDialog("Email尚未輸入，請先編輯您的個人資料", drawable, o());
                                        ((MainActivity) o()).showProfileTab();
                                    } else {
                                        // Kind "1": the gift ID goes to GiftAddressFragment under
                                        // "giftid", and that fragment is placed in
                                        // R.id.frame_layout with tag "gpsInputAddrFragment".
                                        if ("1".equals(submitButton.getTag())) {
                                            c.m.b.m_2 addrFragment = new GiftAddressFragment();
                                            Bundle args = new Bundle();
                                            args.putString("giftid", finalId);
                                            addrFragment.D0(args);
                                            c0 __fragmentManager = ((MainActivity) o()).p();
                                            c.m.b.a _transaction = new c.m.b.a(__fragmentManager);
                                            c.m.b.m_2 q = __fragmentManager.J("gpsGiftFragment");
                                            _transaction.q(q);
                                            _transaction.h(R.id.frame_layout, addrFragment, "gpsInputAddrFragment", 1);
                                            _transaction.e(null);
                                            _transaction.f = 4097;
                                            _transaction.f();
                                            // GiftAddressFragment.listener is static, so every
                                            // Kind "1" click replaces it.
                                            GiftAddressFragment.listener = new GiftAddrCallback(GiftDetailFragment.this);
                                        }
                                        // Kind "2": shows the progress dialog, then sends the
                                        // exchange request. The tag holds one value, so at most
                                        // one of these two branches runs.
                                        if ("2".equals(submitButton.getTag())) {
                                            progressDialog = new ProgressDialog(o());
                                            progressDialog.setMessage("Loading...");
                                            progressDialog.setIndeterminate(false);
                                            progressDialog.setCancelable(true);
                                            progressDialog.show();
                                            // Carries both IDs, e.g. the base string +
                                            // "userid=7&giftid=42".
                                            String exchangeApi = H(R.string.GPS_SetChangePoint) + "userid=" + AppState.userId + "&giftid=" + finalId;
                                            d.a.c.i_2 requestQueue = c.p.g0.a.z(o());
                                            d.a.c.h_2 apiMemberRequest = new d.a.c.p.a(0,
                                                    exchangeApi,
                                                    null,
                                                    new ExchangeResponseListener(GiftDetailFragment.this),
                                                    new ExchangeErrorListener(GiftDetailFragment.this)
                                            );
                                            // Same c_2(0, 0, 1f) setting as the member request.
                                            apiMemberRequest.m_3 = new d.a.c.c_2(0, 0, 1f);
                                            requestQueue.a(apiMemberRequest);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new d.a.c.j_2.a() {
                            @Override
                            public void a(d.a.c.n.g_2 error) {

                            }
                        }
                );
                _request.m_3 = new d.a.c.c_2(0, 0, 1f);
                requestQueue.a(_request);
            }
        });
        Log.d("禮物連結", link);
        String finalLink = link;
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens finalLink with ACTION_VIEW. When no app can handle it,
                // ActivityNotFoundException is caught and nothing else happens.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(finalLink);
                intent.setData(content_url);
                try {
                    o().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Implemented by the object stored in host; ExchangeResponseListener calls it before showing
     * the success dialog.
     */
    public interface GiftDetailHost {
        // Called after a gift has been exchanged for points.
        void onGiftExchanged();
    }
}
