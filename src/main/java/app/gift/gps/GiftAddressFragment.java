/*
 * Shows the gift delivery form with name, city, address and phone fields, and wires how the form
 * behaves once its view exists. S reads giftId from the "giftid" argument. q0 attaches three
 * things: a switch that fills the form from the member-data endpoint, a focus listener that hides
 * the bottom navigation and sliding panel while typing, and a SubmitClickListener that checks and
 * sends the form. X puts a hidden panel back to collapsed and shows the bottom navigation again.
 * cityField, rootView and progressDialog are public because SubmitClickListener,
 * GiftAddressRequest and the two submit result listeners read or set them through the fragment.
 */
package app.gift.gps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;

import app.common.AppState;

import c.b.c.t;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.MainActivity;
import tw.bridanex.R;

/**
 * 禮物收件資料輸入
 */
public class GiftAddressFragment extends c.m.b.m_2 {


    /**
     * SubmitClickListener and GiftAddressRequest read the city text through this field rather than
     * receiving the field themselves. It is assigned in q0, so it is null before that.
     */
    public EditText cityField;
    /**
     * Set in W. hideKeyboard clears focus on it, so hideKeyboard relies on W having run.
     */
    public View rootView;
    /**
     * Created by SubmitClickListener on each valid submit, replacing the previous reference, and
     * dismissed by SubmitSuccessListener or SubmitErrorListener. It is null until the first
     * submit.
     */
    public ProgressDialog progressDialog;
    /**
     * Stays null when S finds no arguments or no "giftid" key.
     */
    public String giftId;
    /**
     * Static, so it is shared by every instance. SubmitSuccessListener checks it with
     * Objects.requireNonNull, which throws if nothing has set it.
     */
    public static GiftAddrCallback listener;
    /**
     * Looked up in q0. X reads it without a null check, so X depends on q0 having run first.
     */
    public SlidingUpPanelLayout slidingPanel;

    /**
     * 顯示對話框
     */
    public static void showDialog(GiftAddressFragment fragment, String message, boolean finishOnClose) {
        // The dialog is cancelable, so the back key closes it without running
        // GiftAddressDialogListener, and finishOnClose then has no effect.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.o());
        builder.setCancelable(true);
        builder.setTitle("通知");
        builder.setMessage(message);
        builder.setPositiveButton("確定", new GiftAddressDialogListener(fragment, finishOnClose));
        builder.show();

    }

    /**
     * 隱藏鍵盤
     */
    public static void hideKeyboard(GiftAddressFragment fragment, View v) {

        // Skips everything when v or o() is null. HIDE_NOT_ALWAYS hides the keyboard unless it was
        // originally shown with SHOW_FORCED.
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
            // A missing "giftid" key leaves giftId null, and GiftAddressRequest then puts that
            // null into its map.
            this.giftId = this.l.getString("giftid");
        }
    }

    @Override
    public void X() {
        J = true;

        // Only a HIDDEN panel is set back to COLLAPSED; any other state is left as it is. The
        // focus listener in q0 is what hides it.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }

        //顯示最底下footbar
        ((MainActivity) o()).bottomNav.setVisibility(View.VISIBLE);
    }

    @Override
    public void m0()
    {
        J = true;
        ((c.b.c.g_2)l()).u().d();
        if(((c.b.c.g_2)l()).u()!=null)((t)((c.b.c.g_2)l()).u()).g.setTitle("");
        ((t)((c.b.c.g_2)l()).u()).f.setPrimaryBackground(new ColorDrawable(0));
        ((c.b.c.g_2)l()).u().c(true);
        // The back arrow is tinted black with SRC_ATOP so that it shows against the
        // ColorDrawable(0) background, which is transparent because colour 0 has zero alpha.
        Drawable drawable=c.i.c.a.getDrawable(l(),R.drawable.abc_ic_ab_back_material);
        drawable.setColorFilter(c.i.c.a.getColor(l(),R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((t)((c.b.c.g_2)l()).u()).g.t(drawable);
        F0(true);
    }

    @Override
    public void o0() {
        J = true;
    }

    public GiftAddressFragment() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root element's layout parameters are not resolved
        // against container.
        View rootView = inflater.inflate(R.layout.fragment_gps_inputaddr, null);
        return this.rootView = rootView;
    }

    /**
     * 頂部bar返回鍵響應
     */
    @Override
    public boolean f0(MenuItem item) {
        // Only the toolbar home item is consumed by returning true. Any other item returns false
        // and is left for other handlers.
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

        // nameField, addrField and phoneField are captured by the anonymous switch and focus
        // listeners below, so they must stay unchanged locals.
        final EditText nameField=(EditText)view.findViewById(R.id.editName);
        cityField=(EditText)view.findViewById(R.id.editCity);
        EditText addrField=(EditText)view.findViewById(R.id.editAddr);
        EditText phoneField=(EditText)view.findViewById(R.id.editPhone);
        Button submitButton=(Button)view.findViewById(R.id.btnSubmit);
        ProgressBar progressBar=(ProgressBar)view.findViewById(R.id.loading);
        Switch switch1=(Switch)view.findViewById(R.id.switch1);
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on requests the member's stored name, city, address and phone
                // (method 0) and overwrites the four fields. Turning it off changes nothing, so
                // any filled values stay. GiftAddressRequest separately sends the switch state as
                // isself.
                if (isChecked==true){
                    Log.d("","1");

                    String url = H(R.string.GetMemberData);
                    // AppState.userId is appended without encoding directly after the resource
                    // string.
                    url += "userid="+AppState.userId;
                    d.a.c.i_2 queue = c.p.g0.a.z(o());
                    d.a.c.h_2 stringRequest = new d.a.c.p.a(0, url, null, new d.a.c.j_2.b_2() {
                        @Override
                        public void a(Object o) {
                            JSONObject object = (JSONObject) o;
                            try {
                                // The keys are read in order, and a missing key throws partway
                                // through. For example, with no "City" the name is already set,
                                // while city, address and phone keep their old text.
                                nameField.setText(object.getString("Name"));
                                cityField.setText(object.getString("City"));
                                addrField.setText(object.getString("Address"));
                                phoneField.setText(object.getString("Phone"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new d.a.c.j_2.a() {

                        // A failed lookup shows nothing, and the fields keep whatever was typed.
                        @Override
                        public void a(d.a.c.n.g_2 e) {

                        }
                    });
                    stringRequest.m_3 = new d.a.c.c_2(0, 0, 1.0F);
                    queue.a(stringRequest);
                }else{
                    Log.d("","2");
                }

            }
        });
        slidingPanel = (SlidingUpPanelLayout) ((MainActivity) o()).findViewById(R.id.sliding_layout);

        // Acts only when one of the four fields gains focus, hiding the bottom navigation and the
        // panel. Losing focus does nothing here; X shows both again.
        final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if ((v.equals(nameField) || v.equals(addrField) || v.equals(phoneField) || v.equals(cityField)) && hasFocus) {
                    ((MainActivity) o()).bottomNav.setVisibility(View.INVISIBLE);
                    if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    }
                }


            }
        };
        nameField.setOnFocusChangeListener(focusListener);
        cityField.setOnFocusChangeListener(focusListener);
        addrField.setOnFocusChangeListener(focusListener);
        phoneField.setOnFocusChangeListener(focusListener);

        // The listener receives every field except city, which it reads through
        // fragment.cityField.
        submitButton.setOnClickListener(new SubmitClickListener(GiftAddressFragment.this,nameField,addrField,phoneField,switch1));
        // Tapping blank space in the form hides the keyboard. The view and o() checks repeat those
        // inside hideKeyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null && o() != null) {
                    hideKeyboard(GiftAddressFragment.this, view);
                }
            }
        });
    }
    /**
     * Declares no methods; listener is typed with it and is only null-checked, by
     * SubmitSuccessListener.
     */
    public interface GiftAddrCallback {
    }

}
