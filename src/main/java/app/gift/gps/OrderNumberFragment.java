/*
 * Lets the user enter a mall order number to claim points for the mission given by the "missionid"
 * argument. q0 wires two behaviours: the field's focus hides or restores the sliding panel, and
 * the submit button rejects an empty number or sends userid, missionid and the encoded order
 * number as query parameters. The server's boolean "result" decides the dialog. On true the dialog
 * goes back on OK, and the static DoneCallback listener's onComplete is called. m0 sets a
 * transparent toolbar with a black back arrow and the "商城訂單" title; X restores the "集點兌換" toolbar
 * only when K() returns 0.
 */
package app.gift.gps;

import android.app.AlertDialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.common.AppState;

import c.b.c.t;

import app.gift.gps.GpsMissionFragment.DoneCallback;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.MainActivity;
import tw.bridanex.R;

/**
 * 輸入訂單編號
 */
public class OrderNumberFragment extends c.m.b.m_2 {

    //兌換集點禮後
    public static DoneCallback listener;

    /**
     * Read from "missionid" in S. If it is absent it stays null, and string concatenation then
     * puts the text "null" into the URL.
     */
    public String missionId;
    /**
     * Set in W and cleared of focus by hideKeyboard.
     */
    public View rootView;
    /**
     * Looked up in q0. The order field's focus listener hides and restores it.
     */
    public SlidingUpPanelLayout slidingPanel;

    /**
     * 顯示對話框
     */
    public static void showDialog(OrderNumberFragment fragment, String message, boolean finishOnClose) {
        // Unlike the GiftAddressFragment version, this one guards o(). Here the message becomes
        // the title and the dialog has no body text.
        if (fragment.o() == null) return; // 已離開頁面
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.o());
        builder.setCancelable(true);
        builder.setTitle(message);
        builder.setPositiveButton("確定", new OrderNumberDialogListener(fragment, finishOnClose));
        builder.show();

    }

    /**
     * 隱藏鍵盤
     */
    public static void hideKeyboard(OrderNumberFragment fragment, View v) {

        if (v != null && fragment.o() != null) {
            InputMethodManager imm = (InputMethodManager) fragment.o().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            fragment.rootView.clearFocus();
        }
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        //取出主程式傳過來的變數
        if (this.l != null) {
            this.missionId = this.l.getString("missionid");
        }
    }

    @Override
    public void X() {
        J = true;
        int count = ((c.b.c.g_2) l()).p().K();
        Log.d("fragment數量：", "" + count);
        // The toolbar is reset to "集點兌換" with a white background only when
        // back stack is empty. Otherwise it stays as the showing screen set it.
        if (count == 0) {
            ((c.b.c.g_2)l()).u().d();
            if(((c.b.c.g_2)l()).u()!=null)((t)((c.b.c.g_2)l()).u()).g.setTitle("集點兌換");
            ((c.b.c.g_2)l()).u().c(false);
            ((t)((c.b.c.g_2)l()).u()).f.setPrimaryBackground(new ColorDrawable(Color.parseColor("#ffffff")));
        }
    }

    @Override
    public void m0() {
        J = true;
        ((c.b.c.g_2)l()).u().d();
        // This title stays until X finds K() equal to 0 and sets "集點兌換" again.
        if(((c.b.c.g_2)l()).u()!=null)((t)((c.b.c.g_2)l()).u()).g.setTitle("商城訂單");
        ((t)((c.b.c.g_2)l()).u()).f.setPrimaryBackground(new ColorDrawable(0));
        (((c.b.c.g_2)l()).u()).c(true);
        // Tinted black with SRC_ATOP so the arrow shows on the transparent ColorDrawable(0)
        // background set above.
        Drawable drawable=c.i.c.a.getDrawable(l(),R.drawable.abc_ic_ab_back_material);
        drawable.setColorFilter(c.i.c.a.getColor(l(),R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((t)((c.b.c.g_2)l()).u()).g.t(drawable);
        F0(true);
    }

    @Override
    public void o0() {
        J = true;
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against container.
        View rootView = inflater.inflate(R.layout.fragment_gps_inputorderno, null);
        this.rootView = rootView;
        return rootView;
    }

    /**
     * 頂部bar返回鍵響應
     */
    @Override
    public boolean f0(MenuItem item) {
        // Only the home item is consumed by returning true; any other item returns false.
        switch (item.getItemId()) {
            case android.R.id.home:               //點擊返回箭頭，對應id
                if (l() != null) l().onBackPressed();         //返回上一頁
                return true;
            default:
                return false;
        }
    }

    /**
     * 物件建立完成，物件設定
     */
    @Override
    public void q0(View view, Bundle savedInstanceState) {

        EditText orderNoField = (EditText) view.findViewById(R.id.txtOrderNo);
        Button submitButton = (Button) view.findViewById(R.id.btnSubmit);
        // Made visible before the request and hidden again in both the success and error
        // callbacks.
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);
        slidingPanel = (SlidingUpPanelLayout) ((MainActivity) o()).findViewById(R.id.sliding_layout);

        orderNoField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Gaining focus always hides the panel. Losing focus collapses it only if it is
                // still HIDDEN, so a state set elsewhere in the meantime is kept.
                if (hasFocus) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                } else {
                    if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the exact empty string is rejected. Whitespace such as " " passes and is
                // sent.
                if (orderNoField.getText().toString().equals("")) {
                    OrderNumberFragment.showDialog(OrderNumberFragment.this, "請輸入訂單編號", false);
                } else {
                    //progress bar
                    progressBar.setVisibility(View.VISIBLE);

                    // The query is built by concatenation. userid and missionid are appended
                    // unencoded, and the order number goes through Uri.encode, so "A 1" becomes
                    // "A%201".
                    String url = H(R.string.GPS_SetMallOrders);
                    url += "userid=" + AppState.userId;
                    url += "&missionid=" + missionId;
                    url += "&orderid=" + Uri.encode(orderNoField.getText().toString());
                    d.a.c.i_2 queue = c.p.g0.a.z(o());
                    d.a.c.h_2 stringRequest = new d.a.c.p.a(0, url, null, new d.a.c.j_2.b_2() {
                        @Override
                        public void a(Object o) {
                            // A result of false covers both an unknown order number and one
                            // already entered, hence the single combined message.
                            JSONObject object = (JSONObject) o;

                            try {
                                final boolean result;
                                // A missing or non-boolean "result" throws JSONException. That
                                // exception is printed and no dialog appears, but the progress bar
                                // is still hidden below.
                                result = object.getBoolean("result");

                                if (!result) {
                                    OrderNumberFragment.showDialog(OrderNumberFragment.this, "此訂單編號不存在或您已經輸入過", false);
                                } else {
                                    // finishOnClose is true, so OK goes back. The dialog is shown
                                    // before onComplete runs.
                                    OrderNumberFragment.showDialog(OrderNumberFragment.this, "點數已發送", true);
                                    try {
                                        // Any exception from onComplete, including a null listener, is
                                        // swallowed. The dialog already shown still goes back on
                                        // OK.
                                        OrderNumberFragment.listener.onComplete();
                                    } catch (Exception e) {
                                        //主程式有實作，則會執行
                                    }
                                    try {
                                        DoneCallback callback = OrderNumberFragment.listener;
                                        //此處必定拋出例外並被忽略
                                        throw null;
                                    } catch (Exception e) {
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after either branch and after a JSONException, because the
                            // catch does not return.
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, new d.a.c.j_2.a() {

                        @Override
                        public void a(d.a.c.n.g_2 e) {
                            // The error path always hides the bar, but toasts the message only
                            // while o() is non-null.
                            progressBar.setVisibility(View.INVISIBLE);
                            if (o() != null) Toast.makeText(o(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                    stringRequest.m_3 = new d.a.c.c_2(0, 0, 1.0F);
                    queue.a(stringRequest);

                    // The keyboard is hidden right after the request is queued, before any
                    // response arrives.
                    hideKeyboard(OrderNumberFragment.this, view);

                }

            }
        });

        // Tapping blank space hides the keyboard, using the same null checks as hideKeyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null && o() != null) {
                    hideKeyboard(OrderNumberFragment.this, view);
                }
            }
        });
    }
}
