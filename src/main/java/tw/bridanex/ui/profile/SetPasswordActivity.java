/*
 * Lets the user set a password. The button handler checks that both fields match after trimming
 * and that the value fits a 6 to 12 character pattern. Then, when AppState.userId is not empty, it
 * passes the password with a fresh iv to CryptoUtils.encryptAes and calls submitPassword.
 * submitPassword shows a progress dialog, builds an ApiRequest to the SetPassword URL whose
 * parameter map carries the user id, the encrypted data and the iv, and queues it. The response
 * and error callbacks dismiss the dialog, and showMessage reports success or failure.
 */
package tw.bridanex.ui.profile;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import d.a.c.j_2;

import app.common.AppState;
import app.common.CryptoUtils;
import app.profile.ApiRequest;
import app.profile.DialogDismissListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.bridanex.R;

public class SetPasswordActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {

    public EditText pwdEdit1, pwdEdit2;
    public Button sendButton;

    public static final int requestCode = 0;
    /**
     * Kept as a field so the request callbacks can dismiss it; submitPassword replaces it on each
     * call.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setpassword);

        AppState.logScreenView(this,"建立修改密碼","SetPasswordActivity");

        Bundle bundle = getIntent().getExtras();
        // The caller must pass extras holding a "title" string; with no extras, getExtras returns
        // null and this line throws.
        String title = bundle.getString("title");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        getSupportFragmentManager().addOnBackStackChangedListener(this);


        pwdEdit1 = (EditText)findViewById(R.id.editPwd1);
        pwdEdit2 = (EditText)findViewById(R.id.editPwd2);

        sendButton = (Button)findViewById(R.id.btnSend);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean cancel = false;
                View focusView = null;
                Drawable errorDrawable = getResources().getDrawable(R.drawable.msg_error);
                // 檢查密碼
                if (!pwdEdit1.getText().toString().trim().equals(pwdEdit2.getText().toString().trim())){
                    String message = "密碼確認有誤，請重新輸入";
                    showMessage(message,errorDrawable,true);
                    cancel = true;
                    pwdEdit2.setText("");
                    focusView = pwdEdit2;
                }else {
                    //密碼是否符合指定規範
                    String pwd = pwdEdit1.getText().toString().trim();
                    // Allows 6 to 12 characters, each a letter, a digit or one of the listed
                    // symbols; spaces, parentheses, underscore, plus and equals are rejected.
                    // Example: "abc12" fails on length, while "abc123!" passes.
                    Pattern pattern = Pattern.compile("^[a-zA-Z0-9~`!@#$%^&*\\-\\[\\]\\\\{}|;':\",./<>?]{6,12}$");
                    Matcher matcher = pattern.matcher(pwd);
                    if(!matcher.matches()){
                        String message = "密碼必須為6~12位英（a-z）數（0-9）符號（!@#$%^&*）";
                        showMessage(message,errorDrawable,true);
                        cancel = true;
                        focusView = pwdEdit1;
                    }
                }

                if (cancel) {
                    // There was an error; focus the form field with the error.
                    focusView.requestFocus();
                } else {
                    // Nothing is sent unless a user id is set, and the click then ends with no
                    // message.
                    if (!AppState.userId.equals("")) {
                        String submitPwd = pwdEdit1.getText().toString().trim();
                        // The same iv is passed to encryptAes and into the request, so both travel
                        // together.
                        String iv = CryptoUtils.generateRandomHex();
                        try {
                            String data = CryptoUtils.encryptAes(submitPwd,iv);
                            submitPassword(data,iv);
                        } catch (Exception e) {
                            // An encryption failure is only logged; no dialog is shown.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    //提交密碼到 API
    public final void submitPassword(String data, String iv){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        // Cancelable, so the user can dismiss it before the response arrives.
        progressDialog.setCancelable(true);
        progressDialog.show();

        String url = getString(R.string.SetPassword);

        ApiRequest request = new ApiRequest(Request.Method.POST,url,
                new j_2.b_2() {
                    @Override
                    public void a(Object result) {
                        d.a.c.g_2 response = (d.a.c.g_2) result;
                        try {
                            // Only a body equal to "ok" shows the success message. Any other body
                            // shows the failure; both dismiss the progress dialog.
                            if(new String(response.a, c.p.g0.a.C(response.b)).equals("ok")){
                                Drawable drawable = getResources().getDrawable(R.drawable.msg_success);
                                String message = "作業執行成功";
                                SetPasswordActivity.this.showMessage(message,drawable,false);
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                                SetPasswordActivity.this.showMessage("作業執行失敗", getResources().getDrawable(R.drawable.msg_error), true);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }, new j_2.a() {
            @Override
            public void a(d.a.c.n.g_2 error) {
                // Errors are logged and the dialog closed, with no message shown to the user.
                Log.e("GotError","" + error.getMessage());
                progressDialog.dismiss();
            }
        }
        ){
            @Override
            public Map<String, String> h() {
                // Built on each call from the captured data and iv and the current
                // AppState.userId.
                Map<String, String> postParam = new HashMap<String, String>();
                postParam.put("id",AppState.userId);
                postParam.put("pwd",data);
                postParam.put("iv",iv);
                return postParam;
            }

        };

        // Adding request to request queue
        c.p.g0.a.z(getBaseContext()).a(request);


    }
    @Override
    public void onBackStackChanged() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(getSupportFragmentManager().getBackStackEntryCount() > 0);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //設定訊息視窗
    public final void showMessage(String message, Drawable drawable, final boolean cancelable){
        // cancelable sets whether back can dismiss the dialog and is also handed to
        // DialogDismissListener; success passes false and errors pass true.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setCancelable(cancelable);
        builder.setTitle(message);
        builder.setIcon(drawable);
        builder.setNegativeButton("OK", new DialogDismissListener(this,cancelable));
        builder.show();
    }

}
