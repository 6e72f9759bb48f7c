/*
 * Lets a member confirm a new phone number with an SMS code, then posts the number to the
 * member-phone API and closes. onCreate reads the number from the intent and sets up the views.
 * onStart starts Firebase phone verification while verifyInProgress is true, and PhoneCallback
 * reports back by storing the verification id and re-rendering. renderState alone maps a state to
 * enabled views and status text, and whenever it is given a Firebase user it calls
 * updateMemberPhone and finishes. After a resend through the application's own SMS sender, the
 * verify button checks the code with the server instead of Firebase.
 */
package tw.bridanex.ui.profile;

import static tw.bridanex.PhoneAuthActivity.STATE_CODE_SENT;
import static tw.bridanex.PhoneAuthActivity.STATE_INITIALIZED;
import static tw.bridanex.PhoneAuthActivity.STATE_SIGNIN_FAILED;
import static tw.bridanex.PhoneAuthActivity.STATE_SIGNIN_SUCCESS;
import static tw.bridanex.PhoneAuthActivity.STATE_VERIFY_FAILED;
import static tw.bridanex.PhoneAuthActivity.STATE_VERIFY_SUCCESS;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.common.AppState;
import app.profile.ApiRequest;
import app.profile.PhoneSignInCompleteListener;
import app.profile.PhoneVerifyErrorListener;
import app.profile.PhoneVerifyRequest;
import app.profile.PhoneVerifyResponseListener;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class UpdateMemberPhoneStep2Activity  extends g_2 implements
        View.OnClickListener{

    public static final int STATUS_VERIFY_SUCCESS = 0;
    public myGlobalValue globalValue;
    private static final String TAG = "UpdateMemberPhoneStep2Activity";
    public FirebaseAuth firebaseAuth;
    /**
     * Starts true so the first onStart requests a code, and turns false once Firebase reports
     * completion or failure. It is saved and restored across recreation, so a recreated screen
     * does not request another code after the attempt has ended.
     */
    public boolean verifyInProgress = true;

    /**
     * Set by onCodeSent; the Firebase branch of the verify button combines it with the typed code
     * to build the credential.
     */
    public String verificationId;
    public String phoneNumber;
    public PhoneAuthProvider.ForceResendingToken resendToken;
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    public Button verifyButton;
    public EditText codeField;
    public TextView detailText;
    public TextView statusText;
    public TextView resendText;
    public ProgressDialog progressDialog;
    // Set once the code was resent through the app's own SMS service
    public boolean smsResent = false;

    /**
     * Receives the Firebase verification events for the request built in onStart and drives the
     * screen through renderState.
     */
    private class PhoneCallback extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

        private PhoneCallback() {
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            Log.d(UpdateMemberPhoneStep2Activity.TAG, "onVerificationCompleted:" + credential);
            // Firebase supplied a credential without the user typing it, so the attempt is over.
            // The field shows the result before sign-in, and PhoneSignInCompleteListener takes
            // over from there.
            UpdateMemberPhoneStep2Activity.this.verifyInProgress = false;
            UpdateMemberPhoneStep2Activity.this.renderState(STATE_VERIFY_SUCCESS, null, credential);
            UpdateMemberPhoneStep2Activity.this.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(UpdateMemberPhoneStep2Activity.this, new PhoneSignInCompleteListener(UpdateMemberPhoneStep2Activity.this));
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            Log.w(UpdateMemberPhoneStep2Activity.TAG, "onVerificationFailed", e);
            UpdateMemberPhoneStep2Activity.this.verifyInProgress = false;
            // Only a too-many-requests failure gets the quota snackbar. Every failure is then
            // rendered as STATE_VERIFY_FAILED, which re-enables the field so a code can still be
            // typed.
            if (!(e instanceof FirebaseAuthInvalidCredentialsException) && e instanceof FirebaseTooManyRequestsException) {
                Snackbar.j(UpdateMemberPhoneStep2Activity.this.findViewById(android.R.id.content), "Quota exceeded.", Snackbar.LENGTH_SHORT).l();
            }
            UpdateMemberPhoneStep2Activity.updateUiFor(UpdateMemberPhoneStep2Activity.this, STATE_VERIFY_FAILED);

        }

        @Override
        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
            Log.d(UpdateMemberPhoneStep2Activity.TAG, "onCodeSent:" + verificationId);
            // Dismisses whatever dialog progressDialog currently holds, normally the one onCreate
            // opened. The id is kept for the credential the verify button builds.
            progressDialog.dismiss();
            UpdateMemberPhoneStep2Activity.this.verificationId = verificationId;
            resendToken = token;
            updateUiFor(UpdateMemberPhoneStep2Activity.this, STATE_CODE_SENT);
        }
    }

    /**
     * Static entry used by PhoneCallback. It passes the current Firebase user, so a signed-in user
     * also triggers the phone update inside renderState.
     */
    public static void updateUiFor(UpdateMemberPhoneStep2Activity activity, int state) {
        activity.renderState(state, activity.firebaseAuth.getCurrentUser(), null);
    }


    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonVerifyPhone:
                String code = codeField.getText().toString();
                // An empty field stops here with an error mark and a toast asking for the code,
                // and nothing is sent.
                if (TextUtils.isEmpty(code)) {
                    codeField.setError("");
                    Toast.makeText(this, "請輸入驗證碼", Toast.LENGTH_SHORT).show();
                    return;
                }
                // After a resend, the code came from globalValue.sendSms rather than Firebase. It
                // is therefore posted to the SendSMSCheck URL, and the response and error
                // listeners handle the outcome.
                if (smsResent) {
                    showProgressDialog();
                    String url = getString(R.string.SendSMSCheck);
                    PhoneVerifyRequest request = new PhoneVerifyRequest(UpdateMemberPhoneStep2Activity.this, Request.Method.POST, url, new PhoneVerifyResponseListener(this), new PhoneVerifyErrorListener(this), code);
                    c.p.g0.a.z(this).a(request);
                    return;
                }
                // Otherwise the stored verificationId and the typed code form the credential, and
                // PhoneSignInCompleteListener handles the sign-in result.
                firebaseAuth.signInWithCredential(PhoneAuthProvider.getCredential(verificationId, code)).addOnCompleteListener(this, new PhoneSignInCompleteListener(UpdateMemberPhoneStep2Activity.this));
                return;
            case R.id.txtresend:
                // Resend needs the number from the intent; without one, the tap does nothing.
                if (phoneNumber != null) {
                    resendCode();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_phone_auth);
        AppState.logScreenView(this,"電話驗證","UpdateMemberPhoneStep2Activity");
        showProgressDialog();
        // The target number must arrive as the "phoneNumber" extra. It is shown in the status text
        // and used for verification, resend and the final update.
        phoneNumber = getIntent().getExtras().getString("phoneNumber");
        // Restoring here, before onStart runs, lets a saved false verifyInProgress stop onStart
        // from requesting a new code.
        if (bundle != null) {
            onRestoreInstanceState(bundle);
        }
        u().d();
        if (u() != null){
            //定義頂端主題命為空//
            ((t)u()).g.setTitle("");
        }
        c.b.c.a actionBar = u();
        ((t)actionBar).f.setPrimaryBackground(new ColorDrawable(Color.TRANSPARENT));
        //顯示上一頁的自訂图片//
        u().c(true);
        // The standard back arrow is tinted black with SRC_ATOP before being placed on the
        // transparent bar.
        Drawable drawable = c.i.c.a.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        drawable.setColorFilter(c.i.c.a.getColor(this, R.color.black), PorterDuff.Mode.SRC_ATOP);
        ((t)u()).g.t(drawable);
        globalValue=(myGlobalValue)getApplicationContext();
        verifyButton = (Button) findViewById(R.id.buttonVerifyPhone);
        codeField = (EditText) findViewById(R.id.fieldVerificationCode);
        detailText=(TextView) findViewById(R.id.detail);
        statusText=(TextView) findViewById(R.id.status);
        resendText=(TextView) findViewById(R.id.txtresend);
        statusText.setText("請輸入六位數驗證碼，已傳送至\n"+phoneNumber);
        this.verifyButton.setOnClickListener(this);
        this.resendText.setOnClickListener(this);
        this.firebaseAuth = FirebaseAuth.getInstance();
        this.callbacks = new PhoneCallback();
        // Starts with the button and field disabled and no detail text until Firebase reports that
        // a code was sent.
        updateUi(STATE_INITIALIZED);
    }

    @Override public void onStart() {
        super.onStart();
        FirebaseUser user = this.firebaseAuth.getCurrentUser();
        // A member already signed in to Firebase goes straight through renderState to the phone
        // update and finish.
        if (user != null) {
            renderState(STATE_SIGNIN_SUCCESS, user, null);
        } else {
            updateUi(STATE_INITIALIZED);
        }
        if (this.verifyInProgress) {
            if (phoneNumber != null) {   //狀態為true的時候是否為空
                FirebaseAuth auth = firebaseAuth;
                Objects.requireNonNull(auth, "null reference");
                Long timeoutSeconds = 60L;
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // Converting 60 seconds to seconds leaves 60, which passes the 0 to 120 range
                // check below.
                Long timeout = timeUnit.convert(timeoutSeconds.longValue(), timeUnit);
                PhoneAuthProvider.OnVerificationStateChangedCallbacks stateCallbacks = this.callbacks;
                Preconditions.checkNotNull(auth, "FirebaseAuth instance cannot be null");
                Preconditions.checkNotNull(timeout, "You must specify an auto-retrieval timeout; please call #setTimeout()");
                Preconditions.checkNotNull(stateCallbacks, "You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()");
                Executor executor = auth.v;
                if (timeout < 0L || timeout > 120L) {
                    throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
                }
                Preconditions.checkNotEmpty(phoneNumber,
                        "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
                Preconditions.checkArgument(true, "You cannot require sms validation without setting a multi-factor session.");
                Preconditions.checkArgument(true, "A phoneMultiFactorInfo must be set for second factor sign-in.");
                // Firebase sends the SMS and answers through PhoneCallback. The flag stays true
                // until a callback clears it, so a restart before then asks again.
                PhoneAuthProvider.verifyPhoneNumber(new PhoneAuthOptions(auth, timeout, stateCallbacks, executor, phoneNumber, this, null, null, null, false));
                this.verifyInProgress = true;
            }
        }
    }

    @Override public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only the in-progress flag is saved, so after recreation verificationId starts as null
        // and smsResent as false.
        bundle.putBoolean("key_verify_in_progress", this.verifyInProgress);
    }

    @Override public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        this.verifyInProgress = bundle.getBoolean("key_verify_in_progress");
    }

    public final void updateUi(int state) {
        renderState(state, firebaseAuth.getCurrentUser(), null);
    }

    /**
     * INITIALIZED disables the button and field and clears the detail text. CODE_SENT and
     * VERIFY_FAILED enable them, and VERIFY_SUCCESS disables them and fills the field.
     * SIGNIN_FAILED changes only the text, and any other value leaves the views alone before the
     * user check.
     */
    public final void renderState(int state, FirebaseUser user, PhoneAuthCredential credential) {
        if (state != STATE_INITIALIZED) {
            switch (state) {
                case STATE_CODE_SENT:
                    enableViews(this.verifyButton, this.codeField);
                    this.detailText.setText(R.string.status_code_sent);
                    break;
                case STATE_VERIFY_FAILED:
                    enableViews(this.verifyButton, this.codeField);
                    this.detailText.setText(R.string.status_verification_failed);
                    break;
                case STATE_VERIFY_SUCCESS:
                    for (View view : new View[]{this.verifyButton, this.codeField}) {
                        view.setEnabled(false);
                    }
                    this.detailText.setText(R.string.status_verification_succeeded);
                    if (credential != null) {
                        // An SMS code in the credential is shown in the field; a credential
                        // without one gets the instant_validation text instead.
                        String code = credential.getSmsCode();
                        if (code != null) {
                            this.codeField.setText(code);
                            break;
                        } else {
                            this.codeField.setText(R.string.instant_validation);
                            break;
                        }
                    }
                    break;
                case STATE_SIGNIN_FAILED:
                    this.detailText.setText(R.string.status_sign_in_failed);
                    break;
            }
        } else {
            for (View view : new View[]{this.verifyButton, this.codeField}) {
                view.setEnabled(false);
            }
            this.detailText.setText(null);
        }
        // Any non-null user ends the flow, whatever the state: the field is cleared, the phone is
        // posted and the activity finishes.
        if (user != null) {
            enableViews(this.codeField);
            this.codeField.setText(null);
            this.detailText.setText(R.string.status_verification_succeeded);
            progressDialog.dismiss();
            // substring(1) drops the first character before posting, so "+15551234" is sent as
            // "15551234". phoneNumber must be non-null and non-empty at this point.
            updateMemberPhone(phoneNumber.substring(1));
            progressDialog.dismiss();
            finish();
        }

    }

    public final void enableViews(View... views) {
        for (View view : views) {
            view.setEnabled(true);
        }
    }

    /**
     * Each call builds and shows a new dialog and overwrites progressDialog, so later dismiss()
     * calls reach only the newest one.
     */
    public void showProgressDialog() {
        progressDialog =  new ProgressDialog(UpdateMemberPhoneStep2Activity.this);
        // 設定顯示的方式是轉圈圈
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        // true = 可利用返回key來關閉圓圈
        progressDialog.setCancelable(true);
        // 開始顯示圓圈產生
        progressDialog.show();
    }

    /**
     * Marks the resend so that the next verify tap checks the code with the server. It then sends
     * the SMS through the application object and shows a "resent" notice.
     */
    public final void resendCode() {
        smsResent = true;
        globalValue.sendSms(phoneNumber);
        Drawable icon = getResources().getDrawable(R.drawable.msg_info);
        String alertString ="已重新發送";
        globalValue.showDialog(alertString,icon,UpdateMemberPhoneStep2Activity.this);
    }

    @Override public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the action bar's home item is handled: it finishes the activity, also runs the back
        // action, and returns true to consume the event.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        onBackPressed();
        return true;
    }
    /**
     * Posts the map returned by h(), holding AppState.userId as userid and the given phone, to the
     * UpdateMemberPhoneV1 URL.
     */
    public final void  updateMemberPhone(final  String phone){
        showProgressDialog();
        String url = getString(R.string.UpdateMemberPhoneV1);
        ApiRequest request = new ApiRequest(Request.Method.POST, url, new d.a.c.j_2.b_2() {
            public void a(Object obj) {
                try {
                    d.a.c.g_2 response = (d.a.c.g_2) obj;
                    String reply = new String(response.a, c.p.g0.a.C(response.b));
                    // An empty reply shows the phone-bound toast, and any other reply text is
                    // shown as the toast itself. The activity finishes in both cases.
                    if (reply.equals("")) {
                        Toast.makeText(getApplicationContext(), "電話已綁定", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), reply, Toast.LENGTH_LONG).show();
                    }
                    finish();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }, new d.a.c.j_2.a() {
            public void a(d.a.c.n.g_2 error) {
                // A failed request is only logged and the dialog dismissed, with no message shown
                // to the user.
                Log.e("GotError",""+error.getMessage());
                progressDialog.dismiss();
            }
        }){
            @Override
            public Map<String, String> h() {
                Map<String, String> params = new HashMap();
                params.put("userid",AppState.userId);
                params.put("phone", phone);
                return params;
            }
        };
        c.p.g0.a.z(this).a(request);
        return;
    }
}
