/*
 * Shows a corp login bottom sheet that prefills stored credentials from the local TCorp table and
 * checks them against the server when login is tapped. S prepares the application globals and the
 * database helper that q0 uses. A successful check hands the corp ID and the typed credentials to
 * the static callback, which must be a CorpMainFragment, and then closes the sheet. o0 stretches
 * the sheet to full height and sets its peek height after layout.
 */
package app.corp.ui;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppState;
import app.common.DatabaseHelper;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class CorpLoginFragment extends d.f.a.c.i.e_2  {
    // --記錄資料庫--
    public myGlobalValue appGlobals;
    public DatabaseHelper dbHelper = null;

    /**
     * ****************   bottomSheet規格
     */
    @Override
    public void o0() {
        super.o0();
        Dialog dialog = this.m0;
        if (dialog != null) {
            // The dialog's design_bottom_sheet container is set to MATCH_PARENT so the sheet can
            // reach full screen height. This step is skipped when no dialog exists.
            dialog.findViewById(R.id.design_bottom_sheet).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        View view = L;
        // Posting defers the peek-height change to a later message, after the view has had a
        // layout pass and its measured height is set.
        view.post(new BottomSheetOffsetRunnable(view));
    }
    //----Callback自訂介面

    public interface CorpLoginCallback {
    }

    /**
     * Static, so every instance shares one value. It must be set to a CorpMainFragment before a
     * successful login, because the success path casts it.
     */
    public static CorpLoginCallback callback;

    //=============================================================================

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        appGlobals = (myGlobalValue) o().getApplicationContext();
        // dbHelper is created here and read in q0, so S has to run first.
        dbHelper = new DatabaseHelper(o());

        AppState.logScreenView(o(), "企訓專區-登入","CorpLoginFragment");
    }

    @Override
    public View W(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_corp_login, container, false);
    }

    @Override
    public void q0(View view, Bundle savedInstanceState) {
        final EditText usernameEditText = (EditText) view.findViewById(R.id.username);
        final EditText passwordEditText = (EditText) view.findViewById(R.id.password);
        final Button loginButton = (Button) view.findViewById(R.id.login);
        final ProgressBar loadingProgressBar = (ProgressBar) view.findViewById(R.id.loading);

        //讀取目前資料
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Each row overwrites both fields, so with several rows the last one wins. With no rows
        // the fields keep their inflated contents. Columns 1 and 2 fill username and password.
        Cursor cursor = db.rawQuery("SELECT * FROM TCorp "
                , null);
        while (cursor.moveToNext()) {
            usernameEditText.setText(cursor.getString(1));
            passwordEditText.setText(cursor.getString(2));
        }
        dbHelper.close();
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingProgressBar.setVisibility(View.VISIBLE);
                Log.d("登入", String.valueOf(usernameEditText.getText()));
                // Both credentials pass through Uri.encode, so an & or a space in a password does
                // not split the query. AppState.userId is appended as it is.
                String url = H(R.string.CorpMemberLogin) + "id=" + Uri.encode(usernameEditText.getText().toString()) + "&pwd=" + Uri.encode(passwordEditText.getText().toString()) + "&userid=" + AppState.userId;
                d.a.c.i_2 requestQueue = c.p.g0.a.z(o());
                d.a.c.h_2 request = new d.a.c.p.a(
                        0, url, (JSONObject)null,

                        new d.a.c.j_2.b_2() {
                            @Override
                            public void a(Object response) {
                                JSONObject jsonReader = (JSONObject) response;
                                try {
                                    // A false result only shows the error dialog. The sheet stays
                                    // open for another try.
                                    if (!jsonReader.getBoolean("result")) {
                                        final Drawable drawable = D().getDrawable(R.drawable.msg_error);
                                        appGlobals.showDialog("帳號密碼錯誤!", drawable, o());

                                    } else {
                                        //*****登入並切換到企訓會員主頁面

                                        ((CorpMainFragment) callback).saveLoginAndEnterMember(jsonReader.getString("CorpID"), String.valueOf(usernameEditText.getText()),String.valueOf(passwordEditText.getText()));

                                        //*****關閉登入畫面
                                        N0();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // This runs after both branches and after a JSON failure, so any
                                // response that reaches this handler hides the progress bar.
                                loadingProgressBar.setVisibility(View.INVISIBLE);
                            }
                        },
  //**** 呼叫失敗時
                new d.a.c.j_2.a() {
                    @Override
                    public void a(d.a.c.n.g_2 error) {
                    }
                }
                );
                request.m_3 = new d.a.c.c_2(0, 0, 1.0f);
                // Use the volley request queue to make the request
                requestQueue.a(request);
            }

        });


    }
}
