/*
 * Verifies a phone number by SMS, signs the user in through Firebase, then asks the app's server
 * whether the number belongs to a member. onCreate reads the number from the launching intent and
 * builds the verification callbacks. onStart starts verification while verifyInProgress holds, and
 * the callbacks move the screen through the numbered states in updateUi. Once a user is signed in,
 * updateUi posts the number to the check-phone endpoint, and handleLoginResponse routes on the
 * reply, filling the local TMember table through FetchProfileTask when a returning member has no
 * row yet. After a verification failure or a resend, codeResent makes the verify button check
 * codes with the app's server instead of Firebase.
 */
package tw.bridanex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import c.b.c.g_2;
import c.b.c.t;

import bridge.Snackbar;
import com.android.volley.Request;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseAuth;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;

import app.auth.PhoneSignInListener;
import app.auth.PhoneVerifyError;
import app.auth.PhoneVerifyRequest;
import app.auth.PhoneVerifyResponse;
import app.common.AppState;
import app.common.DatabaseHelper;
import app.common.ImageDownloadTask;
import app.common.JsonFetcher;
import app.profile.ApiRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;


public class PhoneAuthActivity extends g_2 implements
        View.OnClickListener {

    private static final String TAG = "PhoneAuthActivity";
    private static final String KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress";

    /**
     * Values passed to updateUi. STATE_NONE and STATE_SIGNIN_SUCCESS have no case in its switch,
     * so for them only the signed-in user check at the end of updateUi runs.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_CODE_SENT = 2;
    public static final int STATE_VERIFY_FAILED = 3;
    public static final int STATE_VERIFY_SUCCESS = 4;
    public static final int STATE_SIGNIN_FAILED = 5;
    public static final int STATE_SIGNIN_SUCCESS = 6;

    /**
     * Starts true so the first onStart sends a code. The callbacks set it false on completion or
     * failure, but onCodeSent leaves it true, so each onStart before a result starts verification
     * again. It is saved and restored across recreation.
     */
    public boolean verifyInProgress = true;

    public FirebaseAuth auth;

    public Button verifyButton;
    public TextView detailText,statusText,resendText;
    public ProgressDialog progressDialog;
    public myGlobalValue globalValue;
    /**
     * Full number with its leading sign, for example "+886912345678". Member ids are formed by
     * dropping only the first character with substring(1).
     */
    public String phoneNumber;
    /**
     * Set by onCodeSent and paired with the typed code in verifyPhoneNumberWithCode.
     */
    public String verificationId;
    public PhoneAuthProvider.ForceResendingToken resendToken;
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    public EditText codeField;
    /**
     * Built by handleLoginResponse just before FetchProfileTask runs. The task reads it from the
     * activity rather than taking it as an execute argument.
     */
    public String requestUrl = "";
    /**
     * Created in the welcome branch of handleLoginResponse. FetchProfileTask.onPostExecute opens a
     * writable database from it again after the first one is closed.
     */
    public DatabaseHelper dbHelper=null;

    /**
     * Once set it stays true for the life of the activity, and onClick then posts typed codes to
     * the SendSMSCheck endpoint.
     */
    public boolean codeResent=false;



    /**
     * Passes the current user from auth.getCurrentUser(), so a signed-in user also triggers the registration
     * check inside updateUi.
     */
    public static void postUiState(PhoneAuthActivity activity, int state) {
        FirebaseUser user=activity.auth.getCurrentUser();
        activity.updateUi(state,user,null);
    }

    /**
     * reply is the server reply and must not be null, because equals is called on it. An
     * empty reply means a new member, who goes to step 2 with the phone number. The welcome reply
     * means an existing member. Any other text is shown and the activity finishes.
     */
    public static void handleLoginResponse(PhoneAuthActivity activity, String reply)
    {
        if(reply.equals(""))
        {
            // Step 2 receives the same phoneNumber string, leading '+' included. This branch falls
            // through to the finish at the end of the method.
            Intent intent = new Intent(activity, PhoneStep2AuthActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", activity.phoneNumber);
            intent.putExtras(bundle);

            activity.startActivity(intent);

        }
        else if(reply.equals("歡迎回來"))
        {

            // Drops the first character, so "+886912345678" gives "886912345678". This is the same
            // form that updateUi sends to the check-phone endpoint.
            String UserID = activity.phoneNumber.substring(1);
            activity.dbHelper = new DatabaseHelper(activity);
            SQLiteDatabase dbW = activity.dbHelper.getWritableDatabase();

            String aquery = "SELECT * FROM TMember where userid=? ";

            Cursor cursor = dbW.rawQuery(aquery, new String[] {UserID});

            // An existing row is marked login='Y'. The AppState fields are then reloaded through
            // the helper's getLogin methods on the same writable handle, before that handle is
            // closed.
            if(cursor.getCount()!=0) {
                String actionCommand = "update TMember set login=? where userid=?";
                Object args[] = new Object[] {"Y", UserID};
                dbW.execSQL(actionCommand, args);

                AppState.userId = activity.dbHelper.getLoginUserId(dbW);
                AppState.nickname = activity.dbHelper.getLoginNickname(dbW);
                AppState.userImage = activity.dbHelper.getLoginImage(dbW);
                activity.dbHelper.getLoginIskol(dbW);
                dbW.close();
                activity.dbHelper.close();
                activity.finish();
            }
            else
            {
                // With no local row, the database is closed now. FetchProfileTask opens it again
                // from dbHelper, inserts the profile, and finishes the activity only after the
                // fetch returns.
                dbW.close();
                activity.dbHelper.close();

                // the member is not stored locally yet: fetch the profile from the server
                String url = activity.getString(R.string.GetProfileDataRelogin);
                String userId = UserID;
                try {
                    // If encoding fails, the error is logged and the raw id is used in the URL.
                    userId = URLEncoder.encode(userId, "utf-8");
                }catch(Exception e)
                {
                    Log.i("URLEncoder",e.getMessage());
                }

                // Only "id=" and the encoded id are appended to the resource text as it stands, so
                // the id 886912345678 adds "id=886912345678".
                activity.requestUrl = url + "id=" + userId;

                // Created with activity.new because FetchProfileTask is an inner class that reads
                // this activity's requestUrl and dbHelper. It is executed with no arguments.
                FetchProfileTask task = activity.new FetchProfileTask();
                task.execute();
            }



            // Shown on both the local path and the fetch path. The return skips the common finish,
            // so on the fetch path the activity stays open until the task completes.
            Toast.makeText(activity, reply, Toast.LENGTH_SHORT).show();
            return;
        }
        else
        {
            // Any other reply is shown as text before the common finish below.
            Toast.makeText(activity, reply, Toast.LENGTH_SHORT).show();

        }

        activity.finish();

    }


    /**
     * Same as postUiState but on this instance, so a signed-in user also triggers the registration
     * check.
     */
    public final void setUiState(int mainState) {
        FirebaseUser user=auth.getCurrentUser();


        updateUi(mainState,user,null);
    }


    /**
     * First applies the view changes for uiState. Then, whatever the state, a non-null user
     * completes the flow: the field is cleared, the dialog is dismissed, and checkPhoneRegistered
     * runs. Every caller in this class passes the current Firebase user, except
     * onVerificationCompleted, which passes null with the credential.
     */
    public final void updateUi(int uiState, FirebaseUser user, PhoneAuthCredential cred) {
        switch (uiState) {
            case STATE_INITIALIZED:
                // Both views stay disabled until STATE_CODE_SENT or STATE_VERIFY_FAILED enables
                // them, so the verify button cannot be pressed before verificationId is set.
                disableViews(verifyButton, codeField);
                detailText.setText(null);
                break;
            case STATE_CODE_SENT:
                enableViews(verifyButton, codeField);
                detailText.setText(R.string.status_code_sent);
                break;
            case STATE_VERIFY_FAILED:
                enableViews(verifyButton, codeField);
                detailText.setText(R.string.status_code_sent);

                // Dismisses the loading dialog, because no onCodeSent will follow a failure.
                progressDialog.dismiss();

                // After a failure, the code is sent through globalValue.sendSms instead. From then on
                // onClick sends the typed code to the app's server.
                codeResent=true;
                globalValue.sendSms(phoneNumber);

                break;
            case STATE_VERIFY_SUCCESS:
                disableViews(verifyButton, codeField);
                detailText.setText(R.string.status_verification_succeeded);

                // When cred.getSmsCode() is null there is no code to display, so placeholder text is shown.
                if (cred != null) {
                    if (cred.getSmsCode() != null) {
                        codeField.setText(cred.getSmsCode());
                    } else {
                        codeField.setText(R.string.instant_validation);
                    }
                }
                break;
            case STATE_SIGNIN_FAILED:
                detailText.setText(R.string.status_sign_in_failed);
                break;
        }

        // onStart reaches this block with an already signed-in user through STATE_SIGNIN_SUCCESS,
        // which has no case above. PhoneStep1AuthActivity signs out before launching this screen.
        if (user != null) {

            enableViews(codeField);
            codeField.setText(null);
            detailText.setText(R.string.status_verification_succeeded);
            progressDialog.dismiss();
            // Uses the same id form as the TMember userid column queried in handleLoginResponse.
            checkPhoneRegistered(phoneNumber.substring(1));

        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_auth);
        // The dialog is cancelable. Otherwise it stays until onCodeSent, a verification failure,
        // or a signed-in user in updateUi dismisses it.
        showLoading();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry extras with a "phoneNumber" string, because getString is
        // called on the bundle directly. onStart relies on this value to start verification.
        phoneNumber=bundle.getString("phoneNumber");

        if (savedInstanceState != null) {
            // Called here so that verifyInProgress is restored before onStart runs. The framework
            // calls it again after onStart, which rewrites the same value.
            onRestoreInstanceState(savedInstanceState);
        }

        u().d();
        if (u() != null) {
            ((t) u()).g
                    .setTitle("");
        }
        ((t) u()).f
                .setPrimaryBackground(
                        new ColorDrawable(Color.TRANSPARENT));
        u().c(true);
        Drawable up = c.i.c.a.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        up.setColorFilter(c.i.c.a.getColor(this, R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((t) u()).g.t(up);
        // The application object must be a myGlobalValue, which supplies the sendSms and
        // showDialog calls used on the resend path.
        globalValue=(myGlobalValue)getApplicationContext();



        verifyButton = (Button) findViewById(R.id.buttonVerifyPhone);
        codeField = (EditText) findViewById(R.id.fieldVerificationCode);
        detailText = (TextView) findViewById(R.id.detail);

        statusText=(TextView)findViewById(R.id.status);
        resendText=(TextView)findViewById(R.id.txtresend);
        statusText.setText("請輸入六位數驗證碼，已傳送至\n"+phoneNumber);

        verifyButton.setOnClickListener(this);
        resendText.setOnClickListener(this);

        auth = FirebaseAuth.getInstance();


        // Must be built before onStart, because startPhoneNumberVerification rejects null
        // callbacks through Preconditions.checkNotNull.
        callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.d(TAG, "onVerificationCompleted:" + credential);

                verifyInProgress = false;

                // Passes a null user so that only the code display changes here. The registration
                // check waits until a user is signed in.
                updateUi(STATE_VERIFY_SUCCESS, null, credential);
                auth.signInWithCredential(credential)
                        .addOnCompleteListener(PhoneAuthActivity.this, new PhoneSignInListener(PhoneAuthActivity.this) );
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.w(TAG, "onVerificationFailed", e);
                verifyInProgress = false;

                // Only too many requests (not bad credentials) shows the quota message. Every failure moves to
                // STATE_VERIFY_FAILED.
                if (!(e instanceof FirebaseAuthInvalidCredentialsException) && e instanceof FirebaseTooManyRequestsException) {
                    Snackbar.j(findViewById(android.R.id.content), "Quota exceeded.",
                            Snackbar.LENGTH_SHORT).l();
                }
                postUiState(PhoneAuthActivity.this, STATE_VERIFY_FAILED);
            }


            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {
                Log.d(TAG, "onCodeSent:" + verificationId);
                // Closes the loading dialog from onCreate. STATE_CODE_SENT then enables the entry
                // views.
                progressDialog.dismiss();

                // Qualified with PhoneAuthActivity.this because the parameter shadows the field.
                PhoneAuthActivity.this.verificationId = verificationId;
                resendToken = token;

                postUiState(PhoneAuthActivity.this, STATE_CODE_SENT);
            }
        };

        // Disables the verify button and code field before any code can arrive.
        setUiState(STATE_INITIALIZED);

    }

    /**
     * Creates a new dialog on each call and replaces the field, so only the most recent dialog can
     * be dismissed through progressDialog.
     */
    public  void showLoading(){
        progressDialog = new ProgressDialog(PhoneAuthActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so a restarted activity with a signed-in user
        // runs the registration check again.
        FirebaseUser currentUser = auth.getCurrentUser();
        if (currentUser != null) {
            updateUi(STATE_SIGNIN_SUCCESS, currentUser, null);
        } else {
            setUiState(STATE_INITIALIZED);
        }


        if (verifyInProgress && phoneNumber != null) {
            startPhoneNumberVerification(phoneNumber);

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_VERIFY_IN_PROGRESS, verifyInProgress);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        verifyInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS);
    }

    /**
     * Checks its inputs before building PhoneAuthOptions: a non-null auth, non-null callbacks, a
     * timeout from 0 to 120 seconds and a non-empty number. Any failure throws before
     * verifyPhoneNumber is called.
     */
    private void startPhoneNumberVerification(String phoneNumber) {

        FirebaseAuth firebaseAuth = auth;
        Objects.requireNonNull(firebaseAuth, "null reference");
        Long timeoutSeconds = Long.valueOf("60");
        // Converting seconds to seconds leaves 60, which is inside the 0 to 120 range checked
        // below.
        timeoutSeconds = TimeUnit.SECONDS.convert(timeoutSeconds, TimeUnit.SECONDS);
        PhoneAuthProvider.OnVerificationStateChangedCallbacks stateCallbacks = callbacks;
        Preconditions.checkNotNull(firebaseAuth, "FirebaseAuth instance cannot be null");
        Preconditions.checkNotNull(timeoutSeconds, "You must specify an auto-retrieval timeout; please call #setTimeout()");
        Preconditions.checkNotNull(stateCallbacks, "You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()");
        Executor executor = firebaseAuth.v;
        if (timeoutSeconds < 0L || timeoutSeconds > 120L)
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        Preconditions.checkNotEmpty(phoneNumber, "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
        Preconditions.checkArgument(true, "You cannot require sms validation without setting a multi-factor session.");
        Preconditions.checkArgument(true, "A phoneMultiFactorInfo must be set for second factor sign-in.");

        PhoneAuthProvider.verifyPhoneNumber(
                new PhoneAuthOptions(
                        firebaseAuth,
                        timeoutSeconds,
                        stateCallbacks,
                        executor,
                        phoneNumber,
                        PhoneAuthActivity.this,
                        null,
                        null,
                        null,
                        false));

        // Set after the request is made, so a state save during verification keeps the flag true.
        verifyInProgress = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonVerifyPhone:
                String code = codeField.getText().toString();
                // An empty code sets an error marker with empty text, shows a toast, and leaves
                // the state unchanged.
                if (TextUtils.isEmpty(code)) {
                    codeField.setError("");
                    Toast.makeText(this, "請輸入驗證碼", Toast.LENGTH_SHORT).show();
                    return;
                }

                // after a resend the code is checked by the app's own server
                if(codeResent)
                {
                    // PhoneVerifyRequest posts the typed code. PhoneVerifyResponse and
                    // PhoneVerifyError receive the result, each holding a reference to this
                    // activity.
                    showLoading();

                    String url=this.getString(R.string.SendSMSCheck);
                    PhoneVerifyResponse callback = new PhoneVerifyResponse(PhoneAuthActivity.this);
                    PhoneVerifyError callbackError = new PhoneVerifyError(PhoneAuthActivity.this);
                    PhoneVerifyRequest apiRequest = new PhoneVerifyRequest(this, Request.Method.POST, url, callback, callbackError, code);
                    c.p.g0.a.z(this).a(apiRequest);

                    break;
                }

                // Firebase path: the verificationId from onCodeSent and the typed code form a
                // credential. PhoneSignInListener handles the result, as it does for automatic
                // verification.
                verifyPhoneNumberWithCode(verificationId, code);
                break;
            case R.id.txtresend:

                // A null number ignores the tap.
                if (phoneNumber == null) {
                    return;
                }else {
                    resendCode();
                }
                break;
        }
    }

    /**
     * Sends the new code through the application's sendSms and sets codeResent, so later codes are
     * checked by the app's server rather than Firebase.
     */
    public final void resendCode()
    {
        codeResent=true;

        globalValue.sendSms(phoneNumber);

        Drawable resource = getResources().getDrawable(R.drawable.msg_success);
        String text="已重新發送";
        globalValue.showDialog(text,resource,PhoneAuthActivity.this);

    }


    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithPhioneAuthCredential(credential);
    }



    private void signInWithPhioneAuthCredential(PhoneAuthCredential credential) {
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new PhoneSignInListener(this));
    }

    public final void enableViews(View... views) {
        for (View v : views) {
            v.setEnabled(true);
        }
    }

    private void disableViews(View... views) {
        for (View v : views) {
            v.setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home: {
                finish();
                onBackPressed();

                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a fresh loading dialog and posts userid from AppState together with the phone id to
     * the CheckPhone endpoint. The response bytes become a String that handleLoginResponse routes
     * on. An error is logged and dismisses the dialog.
     */
    public final void checkPhoneRegistered(final String phone)
    {
        showLoading();
        String url=this.getString(R.string.CheckPhone);
        d.a.c.j_2.b_2 listener = new d.a.c.j_2.b_2() {
            @Override
             public void a(Object response) {

                byte[] resp = ((d.a.c.g_2)response).a;

                try {
                    String s = new String(resp, c.p.g0.a.C(((d.a.c.g_2)response).b));

                    handleLoginResponse(PhoneAuthActivity.this, s);
                }catch(UnsupportedEncodingException e) {
                    e.printStackTrace();

                }
            }
        };

        d.a.c.j_2.a errorListener = new d.a.c.j_2.a() {
            @Override
            public void a(d.a.c.n.g_2 error) {Log.e("GotError",""+error.getMessage());

                // Dismisses the dialog that showLoading created at the start of
                // checkPhoneRegistered.
                progressDialog.dismiss();
            }
        };

        ApiRequest request = new ApiRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public Map<String, String> h() {
                Map<String, String> params = new HashMap<>();
                params.put("userid", AppState.userId);
                // The phone id without its first character, the same form as TMember.userid.
                params.put("phone", phone);

                return params;
            }
        };
        c.p.g0.a.z(this).a(request);
    }


    /**
     * An inner class so that it can read requestUrl and dbHelper from the activity. The private
     * constructor limits creation to code inside PhoneAuthActivity, such as handleLoginResponse.
     */
    public class FetchProfileTask extends AsyncTask<String, Void, JSONObject> {

        private FetchProfileTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public JSONObject doInBackground(String... strings) {
            String url = PhoneAuthActivity.this.requestUrl;
            JsonFetcher jsonFetcher = new JsonFetcher();

            // Runs off the main thread. AsyncTask passes the returned object to onPostExecute on
            // the main thread.
            return jsonFetcher.fetchJson(url);
        }

        // stores the fetched profile as the logged-in member
        @Override
        public void onPostExecute(JSONObject json) {
            // All eight keys are read before anything changes, and iskol must be a boolean. A
            // missing key or wrong type throws JSONException before AppState or the table is
            // touched, so nothing is stored and the activity stays open.
            SQLiteDatabase dbW = dbHelper.getWritableDatabase();
            try {
                String userId = json.getString("ID");
                String userName = json.getString("Name");
                String nickname = json.getString("NickName");
                String image = json.getString("Img");
                String email = json.getString("Email");
                String promoteCode = json.getString("PromotCode");
                String friendCode = json.getString("FriendCode");
                String isKol = json.getBoolean("iskol") ? "Y" : "N";
                AppState.userId = userId;
                AppState.nickname = nickname;
                AppState.userImage = image;

                // The download runs as its own task, so the insert and finish below do not wait
                // for it.
                ImageDownloadTask imageDownloadTask = new ImageDownloadTask(getBaseContext());
                imageDownloadTask.execute(image);

                // The new row gets login='Y', the same marker the welcome branch sets on an
                // existing row.
                String actionCommand = "INSERT INTO TMember (userid,username,nickname,email,img,iskol,login,promotcode,friendcode) values (?,?,?,?,?,?,?,?,?) ";
                Object[] args = new Object[]{userId, userName, nickname, email, image,
                                             isKol, "Y", promoteCode, friendCode};
                dbW.execSQL(actionCommand, args);

                dbW.close();
                dbHelper.close();
                PhoneAuthActivity.this.finish();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
