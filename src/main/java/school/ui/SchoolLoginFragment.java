/*
 * Shows a login form for the school section inside a bottom sheet and checks the entered account
 * with a server. On setup the sheet is stretched to full height and its peek height is set once
 * the view is measured, and the form focuses the username field and raises the keyboard. A tap on
 * login sends the URL-encoded username as the id parameter. A true result passes the returned city
 * and school IDs to the shared static target and then calls N0. A false result or a request error
 * shows an error dialog, and the loading bar stays visible only while the request is pending.
 */
package school.ui;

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

import d.a.c.h_2;
import d.a.c.i_2;
import d.a.c.j_2;
import d.a.c.n.g_2;

import app.common.AppState;
import app.common.DatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;
import tw.bridanex.ui.home.Tab1Fragment;

// 校園登入介面

public class SchoolLoginFragment extends d.f.a.c.i.e_2 {
    /**
     * Declares no methods; the code uses target only through a cast to Tab1Fragment.
     */
    public interface LoginTarget {

    }

    /**
     * Static, so every instance shares it and it outlives any one sheet. It must hold a
     * Tab1Fragment when a login succeeds, or the call in the success callback throws.
     */
    public static LoginTarget target;
    public myGlobalValue globalValue;

    @Override
    public void o0() {
        super.o0();

        final Dialog dialog = this.m0;
        // When m0 is null only the peek-height step below runs.
        if (dialog != null) {
            dialog.findViewById(R.id.design_bottom_sheet)
                    .getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // BottomSheetHeightRunnable reads L's measured height, so it is posted to run on a later
        // turn of the main thread instead of running here.
        L.post(new BottomSheetHeightRunnable(L));
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);

        // The application context must be a myGlobalValue, or this cast throws ClassCastException.
        globalValue = (myGlobalValue) o().getApplicationContext();

        new DatabaseHelper(o());

        AppState.logScreenView(o(), "校園在線登入", "SchoolLoginFragment");
    }

    @Override
    public View W(final LayoutInflater inflater, final ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_school_login, container, false);
    }

    @Override
    public void q0(View view, Bundle savedInstanceState) {

        // set up the loading indicator view
        final ProgressBar bar = view.findViewById(R.id.loading);

        // get username text field
        final EditText usernameField = view.findViewById(R.id.username);

        // set up the login button
        final Button button = view.findViewById(R.id.login);

        //顯示表單後立刻啟動鍵盤
        usernameField.requestFocus();
        // The 200 ms delay lets the focus request above take effect before the keyboard is asked
        // to show for the field.
        usernameField.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) o().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(usernameField, 0);
            }
        }, 200);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without o() the callbacks below could not show dialogs, so the tap is ignored
                // and the bar stays hidden.
                if (o() == null) return;
                bar.setVisibility(View.VISIBLE);

                Log.d("登入", String.valueOf(usernameField.getText()));

                // Example: the username "a b" is sent as id=a%20b after the SchoolLogin string,
                // because Uri.encode escapes the space.
                String url = H(R.string.SchoolLogin) + "id=" + Uri.encode(usernameField.getText().toString());

                i_2 mQueue = c.p.g0.a.z(
                        o());

                h_2 mRequest = new d.a.c.p.a(0, url, null, new j_2.b_2() {
                    @Override
                    public void a(Object response) {
                        JSONObject mdata = (JSONObject) response;

                        try {
                            // A missing or non-boolean "result" throws JSONException, which skips
                            // both branches and goes straight to hiding the bar.
                            boolean isLogin = mdata.getBoolean("result");
                            if (!isLogin) {
                                // This early return also skips the bar-hiding line at the end, so
                                // the bar stays visible in this case.
                                if (o() == null) return; // the sheet was closed before the answer
                                Drawable draw = D().getDrawable(R.drawable.msg_error);
                                globalValue.showDialog("帳號錯誤！注意大小寫或授權已結束!", draw, o());
                            } else {
                                // If either ID is missing, getString throws before applySelection,
                                // so the target never gets a partial selection and N0 is not
                                // called.
                                String CityID = mdata.getString("CityID");
                                String SchoolID = mdata.getString("SchoolID");

                                ((Tab1Fragment) target).applySelection(CityID, SchoolID, "");

                                // N0 runs only after applySelection has returned without throwing.
                                N0();
                            }

                        } catch (JSONException e) {
                            // error
                            e.printStackTrace();
                        }
                        // Runs after success, rejection and parse errors alike, so the bar is
                        // hidden whenever a response arrives while the sheet is open.
                        bar.setVisibility(View.INVISIBLE);
                    }
                }, new j_2.a() {
                    @Override
                    public void a(g_2 e) {
                        // Unlike the success path, the bar is hidden before the o() check, so it
                        // is hidden even when o() is null.
                        bar.setVisibility(View.INVISIBLE);
                        if (o() == null) return;
                        globalValue.showDialog(H(R.string.status_sign_in_failed), D().getDrawable(R.drawable.msg_error), o());
                    }
                });

                mRequest.m_3 = new d.a.c.c_2(0, 0, 1.0F);
                mQueue.a(mRequest);
            }
        });
    }
}
