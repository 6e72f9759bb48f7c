/*
 * Shows a username and password form and checks the account with a JSON request when the login
 * button is tapped. The password is sent UTF-8 Base64-encoded in the query string. A true "result"
 * passes the username to the static tabCallback, cast to Tab1Fragment, and then calls N0(); a
 * false result or a failed request shows an error dialog through the shared myGlobalValue. o0 sets
 * the design_bottom_sheet view to MATCH_PARENT height and posts a PeekHeightUpdater on L.
 */
package edc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import app.common.AppState;
import app.common.CryptoUtils;
import app.common.DatabaseHelper;

import d.a.c.h_2;
import d.a.c.i_2;
import d.a.c.j_2;
import d.a.c.n.g_2;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;
import tw.bridanex.ui.home.Tab1Fragment;

public class EdcLoginFragment extends d.f.a.c.i.e_2 {
    /**
     * The application object, cast to myGlobalValue in S; every error dialog here goes through it.
     */
    public myGlobalValue globalValue;

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        globalValue = (myGlobalValue) o().getApplicationContext();
        new DatabaseHelper(o());

        //記錄螢幕名稱
        AppState.logScreenView(o(), "教育部嚴選登入", "EdcLoginFragment");
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edc_login, container, false);
    }

    @Override
    public void q0(View view, Bundle savedInstanceState) {
        EditText usernameEditText = view.findViewById(R.id.username);
        EditText passwordEditText = view.findViewById(R.id.pwd);
        Button loginButton = view.findViewById(R.id.login);
        ProgressBar loadingProgressBar = view.findViewById(R.id.loading);

        usernameEditText.requestFocus();
        // The keyboard is requested 200 ms after the username field takes focus, not in the same
        // step.
        usernameEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) o().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(usernameEditText, 0);
            }
        }, 200);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //顯示 loading 春圈
                loadingProgressBar.setVisibility(View.VISIBLE);
                Log.d("登入", String.valueOf(usernameEditText.getText()));
                //API 查詢帳號
                String pwd = null;
                try {
                    // The password text is turned into UTF-8 bytes and then Base64; for example
                    // "ab" gives bytes 0x61 0x62 and the string "YWI=".
                    String str = passwordEditText.getText().toString();
                    char[] HEX_DIGITS = CryptoUtils.HEX_DIGITS;
                    byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
                    pwd = Base64.getEncoder().encodeToString(bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The EdcLogin string is a prefix that the encoded username is appended to
                // directly. Uri.encode also escapes Base64 padding and signs, so "YWI=" is sent as
                // "YWI%3D".
                final String url = H(R.string.EdcLogin) + Uri.encode(usernameEditText.getText().toString()) + "&pwd=" + Uri.encode(pwd);
                i_2 queue = c.p.g0.a.z(o());
                h_2 jsonObjectRequest =
                        new d.a.c.p.a(0, url, null, new j_2.b_2() {

                            @Override
                            public void a(Object response) {
                                JSONObject jsonResponse = (JSONObject) response;
                                try {
                                    // A missing "result" key throws JSONException, which is caught
                                    // below, so the progress bar is still hidden.
                                    boolean flag = jsonResponse.getBoolean("result");
                                    if (!flag) {//false　無權限
                                        if (o() == null) return; // the sheet was closed before the answer
                                        Drawable dr = D().getDrawable(R.drawable.msg_error);
                                        globalValue.showDialog("帳號錯誤！注意大小寫或授權已結束!", dr, o());
                                    } else {
                                        //成功
                                        ((Tab1Fragment) tabCallback)
                                                .applySelection("",
                                                        "",
                                                        usernameEditText.getText().toString()
                                                );
                                        N0();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // This runs after both result branches and after a parse failure,
                                // but not after the early return when o() is null.
                                loadingProgressBar.setVisibility(View.INVISIBLE);
                            }
                        }, new j_2.a() {
                            @Override
                            public void a(g_2 error) {
                                // The progress bar is hidden before the null check, so it stops
                                // even when no dialog can be shown.
                                loadingProgressBar.setVisibility(View.INVISIBLE);
                                if (o() == null) return;
                                globalValue.showDialog(H(R.string.status_sign_in_failed), D().getDrawable(R.drawable.msg_error), o());
                            }
                        });
                jsonObjectRequest.m_3 = new d.a.c.c_2(0, 0, 1.0F);
                queue.a(jsonObjectRequest);
            }
        });
    }

    @Override
    public void o0() {
        super.o0();
        Dialog dialog = this.m0;
        // When m0 holds no Dialog, the height change is skipped and only the peek-height update is
        // posted.
        if (dialog != null) {
            dialog
                    .findViewById(R.id.design_bottom_sheet)
                    .getLayoutParams()
                    .height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Posting defers PeekHeightUpdater to a later turn of the main thread instead of reading
        // L's measured height inside o0.
        L.post(new PeekHeightUpdater(L));
    }

    /**
     * Callback 介面
     */
    public interface TabCallback {
    }

    /**
     * This field is static, so all instances share one value. TabCallback declares no methods, so
     * the success path casts this value to Tab1Fragment to call applySelection, and it must hold
     * one by then.
     */
    public static TabCallback tabCallback;
}
