/*
 * Screen for editing the member's profile. W inflates the layout and checks button21 before
 * attaching the sex listener; q0 binds the four text fields and installs the focus, submit and
 * background click handlers; m0 restyles the action bar and queues a GET whose ProfileLoadListener
 * fills the fields; X brings back the sliding panel, bottom navigation, title and white bar. The
 * sex field is written by onCheckedChanged and read when the POST parameters are built. rootView
 * comes from W and slidingPanel from q0, and hideKeyboard and X read them, so those two must run
 * first.
 */
package app.profile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.common.AppState;
import tw.bridanex.MainActivity;
import tw.bridanex.R;
import tw.bridanex.ui.profile.UpdateMemberPhoneStep1Activity;

// Profile fragment, for updating member's info.
public class UpdateMemberDataFragment extends c.m.b.m_2 implements RadioGroup.OnCheckedChangeListener {
    /**
     * Starts as "M" to match button21, which W checks before the listener is attached; sent
     * unchanged as the "sex" parameter.
     */
    public String sex = "M";
    public SegmentedGroup sexGroup;
    /**
     * Filled by ProfileLoadListener, which also disables either emailField or phoneField depending
     * on the loaded Kind.
     */
    public EditText nameField, cityField, emailField, phoneField;
    /**
     * A new dialog per submit; both the success and the error callback dismiss it.
     */
    public ProgressDialog progressDialog;
    /**
     * Set in W; hideKeyboard clears focus through it, so calling hideKeyboard before W would throw
     * NullPointerException.
     */
    public View rootView;
    /**
     * Found in q0 on the activity's view tree; the focus handler hides it and X collapses it
     * again.
     */
    public SlidingUpPanelLayout slidingPanel;


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than button21 and button22 leave sex as it was.
        switch (checkedId) {
            case R.id.button21:
                sex = "M";
                break;
            case R.id.button22:
                sex = "F";
                break;
        }
    }

    public UpdateMemberDataFragment() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        AppState.logScreenView(o(), "帳號編輯", "UpdateMemberDataFragment");
    }

    @Override
    public void q0(final View view, Bundle savedInstanceState) {
        nameField = (EditText) view.findViewById(R.id.editName);
        cityField = (EditText) view.findViewById(R.id.editCity);
        emailField = (EditText) view.findViewById(R.id.editEmail);
        phoneField = (EditText) view.findViewById(R.id.editPhone);

        Button submitButton = (Button) view.findViewById(R.id.btnSubmit);
        // Looked up through the MainActivity, not this fragment's view, so the panel must exist in
        // the activity's layout.
        slidingPanel = (SlidingUpPanelLayout) ((MainActivity)o()).findViewById(R.id.sliding_layout);

        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fields edited in place get more room: the bottom navigation goes invisible and
                // the panel is hidden until X restores both.
                if (v.equals(nameField) ||
                        v.equals(emailField) ||
                        v.equals(cityField)) {
                    if (hasFocus) {
                        // Hide the bottom navigation.
                        ((MainActivity) o()).bottomNav.setVisibility(View.INVISIBLE);
                        if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                        }
                    }
                } else if (v.equals(phoneField)) {
                    // Open the phone update screen.
                    if (hasFocus) {
                        // The phone number isn't typed here: focusing the field hides the keyboard
                        // and opens UpdateMemberPhoneStep1Activity.
                        hideKeyboard(UpdateMemberDataFragment.this, v);
                        Intent intent = new Intent(o(), UpdateMemberPhoneStep1Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        L0(intent);
                    }
                }
            }
        };
        nameField.setOnFocusChangeListener(onFocusChangeListener);
        cityField.setOnFocusChangeListener(onFocusChangeListener);
        emailField.setOnFocusChangeListener(onFocusChangeListener);
        phoneField.setOnFocusChangeListener(onFocusChangeListener);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Checked in order name, email, phone, and only the first empty one is reported;
                // city may be left empty.
                if (nameField.getText().toString().equals("")) {
                    showMessage(UpdateMemberDataFragment.this, "請輸入姓名", true);
                } else if (emailField.getText().toString().equals("")) {
                    showMessage(UpdateMemberDataFragment.this, "請輸入電子郵件", true);
                } else if (phoneField.getText().toString().equals("")) {
                    showMessage(UpdateMemberDataFragment.this, "請輸入行動電話", true);
                } else {
                    // Shown only once validation passes; cancelable, so the user can close it
                    // before a reply arrives.
                    progressDialog = new ProgressDialog(o());
                    progressDialog.setMessage("Loading...");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    String url = H(R.string.SetMemberData);
                    ApiRequest updateRequest = new ApiRequest(Request.Method.POST, url,
                            new d.a.c.j_2.b_2() {
                                @Override
                                public void a(Object response) {
                                    d.a.c.g_2 updateResponse = (d.a.c.g_2) response;
                                    try {
                                        // The body is decoded with the charset that c.p.g0.a.C
                                        // returns for updateResponse.b. Only "ok" shows the success
                                        // message; any other body says the update failed.
                                        String reply = new String(updateResponse.a,
                                                c.p.g0.a.C(updateResponse.b));
                                        if (reply.equals("ok")) {
                                            showMessage(UpdateMemberDataFragment.this, "修改成功", false);
                                        } else {
                                            showMessage(UpdateMemberDataFragment.this, H(R.string.update_failed), true);
                                        }
                                    } catch (UnsupportedEncodingException ex) {
                                        // On a decoding error no message appears, but the dialog
                                        // below is still dismissed.
                                        ex.printStackTrace();
                                    }
                                    progressDialog.dismiss();
                                }
                            }, new d.a.c.j_2.a() {
                                @Override
                                public void a(d.a.c.n.g_2 exception) {
                                    // Any request failure shows the exception's own message as a
                                    // long toast; "" + turns a null message into the text "null"
                                    // for the log.
                                    Toast.makeText(o(), exception.getMessage(), Toast.LENGTH_LONG).show();
                                    Log.e("GotError", "" + exception.getMessage());
                                    progressDialog.dismiss();
                                }
                            }) {
                        @Override
                        public Map<String, String> h() {
                            // Phone, email and sex go in as typed; only name and city are
                            // URL-encoded, so "Ann Lee" becomes "Ann+Lee" in the map.
                            Map<String, String> params = new HashMap<>();
                            // userid comes from the shared AppState, the same value m0 appends to
                            // the GET url.
                            params.put("userid", app.common.AppState.userId);
                            params.put("phone", phoneField.getText().toString());
                            params.put("email", emailField.getText().toString());
                            params.put("phone", phoneField.getText().toString());
                            params.put("sex", sex);
                            // Use urlencode to encode characters in name or city (in case of alias or Chinese charset).
                            try {
                                params.put("name", URLEncoder.encode(nameField.getText().toString(), "utf-8"));
                                params.put("city", URLEncoder.encode(cityField.getText().toString(), "utf-8"));
                            } catch (UnsupportedEncodingException ex) {
                                ex.printStackTrace();
                            }
                            return params;
                        }
                    };
                    c.p.g0.a.z(o()).a(updateRequest);

                    // The keyboard is hidden right after queueing, before any reply.
                    hideKeyboard(UpdateMemberDataFragment.this, view);
                }
            }
        });

        // Handle all other click behaviors to hide the keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null && o() != null) {
                    hideKeyboard(UpdateMemberDataFragment.this, v);
                }
            }
        });
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the layout's root element are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_updatememberdata, null);
        sexGroup = (SegmentedGroup) rootView.findViewById(R.id.segmented2);
        // Checking before setOnCheckedChangeListener keeps this default from calling
        // onCheckedChanged; sex already holds "M".
        sexGroup.check(R.id.button21);
        sexGroup.setOnCheckedChangeListener(this);
        return rootView;
    }

    @Override
    public void X() {
        super.X();
        // Undoes the focus handler: a hidden panel goes back to COLLAPSED, other states are left
        // alone, and the bottom navigation is shown again.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        ((MainActivity) o()).bottomNav.setVisibility(View.VISIBLE);

        // Set the title and the color of the action bar.
        ((c.b.c.g_2)l()).u().d();
        if (((c.b.c.g_2)l()).u() != null)
            ((c.b.c.t)(((c.b.c.g_2)l()).u())).g.setTitle("帳號");
        ((c.b.c.g_2)l()).u().c(false);
        ((c.b.c.t)(((c.b.c.g_2)l()).u()))
                .f.setPrimaryBackground(new ColorDrawable(Color.parseColor("#ffffff")));
    }

    @Override
    public void m0() {
        super.m0();
        ((c.b.c.g_2)l()).u().d();
        // Opposite styling to X: empty title, transparent bar and the back arrow tinted black.
        if (((c.b.c.g_2)l()).u() != null) ((c.b.c.t)(((c.b.c.g_2)l()).u())).g.setTitle("");
        ((c.b.c.t)(((c.b.c.g_2)l()).u())).f
                .setPrimaryBackground(new ColorDrawable(Color.TRANSPARENT));
        ((c.b.c.g_2)l()).u().c(true);
        // SRC_ATOP keeps the icon's shape and paints it in R.color.black.
        Drawable backIcon = c.i.c.a.getDrawable(l(), R.drawable.abc_ic_ab_back_material);
        backIcon.setColorFilter(c.i.c.a.getColor(l(), R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((c.b.c.t)(((c.b.c.g_2)l()).u())).g.t(backIcon);
        F0(true);

        // Load profile's data.
        String url = H(R.string.GetMemberData) + "userid=" + AppState.userId;
        d.a.c.i_2 queue = c.p.g0.a.z(o());
        // ProfileErrorListener ignores failures, so a failed load leaves the fields as the layout
        // or the last load left them.
        d.a.c.h_2 memberRequest =
                new d.a.c.p.a(Request.Method.GET, url, null,
                        new ProfileLoadListener(this), new ProfileErrorListener(this));
        memberRequest.m_3 =
                new d.a.c.c_2(0, 0, 1f);
        queue.a(memberRequest);
    }

    @Override
    public void o0() {
        super.o0();
    }

    @Override
    public boolean f0(MenuItem item) {
        // Only the home button is handled: it calls onBackPressed on l() when that isn't null and
        // reports the item consumed; every other item returns false.
        final int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                if (l() != null) {
                    l().onBackPressed();
                }
                return true;
        }
        return false;
    }

    /**
     * Does nothing when target is null or o() returns null; otherwise hides the soft keyboard for
     * target's window and clears focus inside rootView.
     */
    public static void hideKeyboard(UpdateMemberDataFragment fragment, View target) {
        if (target != null && fragment.o() != null) {
            InputMethodManager imm =
                    (InputMethodManager) fragment.o()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(target.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // Clearing focus is what lets the phone field fire its focus handler again on the next
            // tap.
            fragment.rootView.clearFocus();
        }
    }

    /**
     * cancelable both sets whether the dialog can be dismissed without the button and goes to
     * BackPressDialogListener; validation and failure messages pass true, success false.
     */
    public static void showMessage(final UpdateMemberDataFragment fragment,
                                   String message, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.o());
        builder.setCancelable(cancelable);
        builder.setTitle("通知");
        builder.setMessage(message);
        builder.setPositiveButton("確定", new BackPressDialogListener(fragment, cancelable));
        builder.show();
    }
}
