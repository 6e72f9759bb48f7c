/*
 * Sends a mobile number and password to the SignUp endpoint. The send button validates both
 * fields, encrypts the password with a fresh random hex IV and posts the number, ciphertext and
 * IV. It then shows a success or error dialog based on the response text. The other two controls
 * open MyWebView on the sign-up and forgot-password pages. FetchUserInfoTask fetches a JSON
 * profile from jsonSource in the background, copies it into AppState and a TMember row through
 * dbHelper, and then finishes the activity.
 */
package tw.bridanex;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.auth.ReloginDialogListener;
import app.common.AppState;
import app.common.CryptoUtils;
import app.common.DatabaseHelper;
import app.common.ImageDownloadTask;
import app.common.JsonFetcher;
import app.profile.ApiRequest;

import c.b.c.g_2;
import c.b.c.t;

import com.android.volley.Request;
import d.a.c.j_2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class to represent the activity for phone authentication.
 */
public class SignUpActivity extends g_2 {

    public static final int defaultStatus = 0;

    public EditText phoneEditText;
    public EditText passwordEditText;

    public Button sendButton;
    public Button signUpButton;
    public TextView forgotPasswordText;

    /**
     * Read by FetchUserInfoTask as the source it passes to JsonFetcher.
     */
    public String jsonSource = "";
    /**
     * Created in onCreate; FetchUserInfoTask closes it after each insert and after a JSON failure.
     */
    public DatabaseHelper dbHelper = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // set analytics
        AppState.logScreenView(this,
                "\u767b\u5165",
                "SignUpActivity");

        Bundle extras = getIntent().getExtras();
        // The launching Intent must carry extras; the "title" string becomes the toolbar title.
        String title = extras.getString("title");
        dbHelper = new DatabaseHelper(this);

        // Toolbar
        u().c(true);
        ((t) u()).g.setTitle(title);
        ((t) u()).f.setPrimaryBackground(new ColorDrawable(Color.parseColor("#ffffff")));

        phoneEditText = (EditText) findViewById(R.id.editPhone);
        passwordEditText = (EditText) findViewById(R.id.editPwd);

        sendButton = (Button) findViewById(R.id.btnSend);
        signUpButton = (Button) findViewById(R.id.btnSignUp);
        forgotPasswordText = (TextView) findViewById(R.id.textForgotPwd);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Pattern phoneNumberPattern, pwdPattern;
                Matcher phoneNumberMatcher, pwdMatcher;

                // check Pattern
                String phoneNumberString = phoneEditText.getText().toString().trim();
                // Accepts exactly ten digits starting with 09 after trimming: "0912345678"
                // matches, while "912345678" and "09123456789" fail.
                phoneNumberPattern = Pattern.compile("^09\\d{8}$");
                phoneNumberMatcher = phoneNumberPattern.matcher(phoneNumberString);

                Drawable img = getResources().getDrawable(R.drawable.msg_error);
                if (!phoneNumberMatcher.matches()) {
                    // isOk true makes the error dialog cancelable.
                    showMessageDialog("手機號碼格式錯誤", img, true);
                    // focus toward this field
                    phoneEditText.requestFocus();
                } else {
                    // Allows 6 to 12 characters drawn from letters, digits and the listed ASCII
                    // symbols, checked after trimming. "abc12" fails for length, "abc123!" passes,
                    // and "Pass_12" fails because underscore is not in the set.
                    pwdPattern = Pattern.compile("^[a-zA-Z0-9~`!@#$%^&*\\-\\[\\]\\\\{}|;':\",./<>?]{6,12}$");
                    pwdMatcher = pwdPattern.matcher(passwordEditText.getText().toString().trim());
                    if (!pwdMatcher.matches()) {
                        showMessageDialog("密碼格式錯誤", img, true);
                        // focus toward this field
                        passwordEditText.requestFocus();
                    } else {
                        // send the password encrypted together with a generated iv
                        String key = passwordEditText.getText().toString().trim();
                        // A new IV is generated on every valid tap and sent next to the ciphertext
                        // as the iv field.
                        String iv = CryptoUtils.generateRandomHex();
                        String encryptedData;
                        try {
                            // The trimmed password and the hex IV are the two arguments to
                            // encryptAes; its result becomes the pwd field.
                            encryptedData = CryptoUtils.encryptAes(key, iv);
                            submitSignUp(encryptedData, iv);
                            return;
                        } catch (Exception e) {
                            // If encryption throws, only the stack trace is printed: no dialog
                            // appears and nothing is sent.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sign-up page in MyWebView with an empty title. NEW_TASK is added
                // because the base context, not this activity, starts the new activity.
                Intent intent = new Intent(getBaseContext(),MyWebView.class);
                Bundle bundle = new Bundle();
                bundle.putString("title","");
                bundle.putString("url", "https://www.site.example/SignUpApp");
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getBaseContext().startActivity(intent);
            }
        });

        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the sign-up button, but pointing at the forgot-password page.
                Intent intent = new Intent(getBaseContext(),MyWebView.class);
                Bundle bundle = new Bundle();
                bundle.putString("title","");
                bundle.putString("url", "https://www.site.example/ForgotPwdApp");
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getBaseContext().startActivity(intent);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * isOk sets whether the dialog can be cancelled and is also the flag given to
     * ReloginDialogListener, which handles the OK button.
     */
    public final void showMessageDialog(String message, Drawable img, boolean isOk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(isOk);
        builder.setTitle(message);
        builder.setIcon(img);
        builder.setNegativeButton("OK", new ReloginDialogListener(this, isOk));
        builder.show();
    }

    /**
     * Hides the keyboard, then queues a POST to the SignUp string resource. The phone number is
     * read from phoneEditText inside h, not captured at tap time, so it reflects the field's text
     * whenever h runs.
     */
    public final void submitSignUp(final String encryptedData, final String iv) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);

        ApiRequest request = new ApiRequest(Request.Method.POST,
                getString(R.string.SignUp),
                new j_2.b_2() {
                    @Override
                    public void a(Object obj) {
                        d.a.c.g_2 response = (d.a.c.g_2) obj;
                        try {
                            // The body is decoded with a charset from c.p.g0.a.C applied to
                            // response.b. Only the exact text "ok" counts as success; anything
                            // else, even with extra whitespace, shows the error dialog.
                            String resultString = new String(response.a, c.p.g0.a.C(response.b));
                            if (resultString.equals("ok")) {
                                Drawable img = getResources().getDrawable(R.drawable.msg_success);
                                // isOk is false here, so the success dialog cannot be cancelled.
                                showMessageDialog("登入成功", img, false);
                            } else {
                                Drawable img = getResources().getDrawable(R.drawable.msg_error);
                                showMessageDialog("帳號密碼錯誤", img, true);
                            }
                        } catch (UnsupportedEncodingException e) {
                            // If the charset is unsupported, the callback ends with no dialog
                            // shown.
                            e.printStackTrace();
                        }
                    }
                },
                new j_2.a() {
                    @Override
                    public void a(d.a.c.n.g_2 error) {
                        // Request errors are only logged; the user sees no dialog.
                        Log.e("GotError", "" + error.getMessage());
                    }
                }) {
            @Override
            public Map<String, String> h() {
                // id is the trimmed phone text, pwd is the ciphertext and iv is the hex IV,
                // matching what the send button passed in.
                Map<String, String> params = new HashMap<>();
                params.put("id", phoneEditText.getText().toString().trim());
                params.put("pwd", encryptedData);
                params.put("iv", iv);
                return params;
            }
        };

        // Add the new request to a new RequestQueue.
        c.p.g0.a.z(this.getBaseContext()).a(request);
    }

    /**
     * Fetches the user's info as JSON and stores it in TMember.
     */
    public class FetchUserInfoTask extends AsyncTask<String, Void, JSONObject> {

        @Override
        public JSONObject doInBackground(String... params) {
            // Runs off the main thread; the fetched JSON becomes the argument to onPostExecute.
            JsonFetcher jsonFetcher = new JsonFetcher();
            return jsonFetcher.fetchJson(jsonSource);
        }

        @Override
        public void onPostExecute(JSONObject result) {
            // onPostExecute runs on the main thread, so this database write happens there.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String sql;

            try {
                // All fields are read before anything is written, so a missing key throws
                // JSONException and leaves AppState and TMember untouched.
                String userID = result.getString("ID");
                String userName = result.getString("Name");
                String userNickName = result.getString("NickName");
                String userImage = result.getString("Img");
                String userEmail = result.getString("Email");
                String userPromotCode = result.getString("PromotCode");
                String userFriendCode = result.getString("FriendCode");
                // The iskol boolean is stored as "Y" or "N".
                String isKol = result.getBoolean("iskol") ? "Y" : "N";

                AppState.userId = userID;
                AppState.username = userName;
                AppState.nickname = userNickName;
                AppState.userImage = userImage;

                ImageDownloadTask imageDownloadTask = new ImageDownloadTask(getBaseContext());
                // Starts a separate background download of the Img value.
                imageDownloadTask.execute(new String[]{userImage});

                sql = "INSERT INTO TMember (userid,username,nickname,email,img,iskol,login,promotcode,friendcode) " +
                        "values (?,?,?,?,?,?,?,?,?) ";
                // The bound arguments fill the nine columns in order; login is always stored as
                // "Y".
                db.execSQL(sql, new Object[]{userID, userName, userNickName, userEmail, userImage, isKol, "Y", userPromotCode, userFriendCode});

                db.close();
                dbHelper.close();

                // The screen closes only after a successful insert.
                finish();

            } catch (JSONException e) {
                e.printStackTrace();
                db.close();
                dbHelper.close();
            }
        }
    }

}
