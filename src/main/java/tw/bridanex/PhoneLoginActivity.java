/*
 * Collects a local phone number and starts Firebase SMS verification for it. The button handler
 * accepts only a trimmed ten-character number that begins with 0. It shows a wait dialog, rewrites
 * the number in +886 form, and passes it to startPhoneNumberVerification together with new
 * PhoneLoginCallbacks. Those callbacks, not this class, handle the verification results.
 */
package tw.bridanex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import c.b.c.g_2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseAuth;

import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.auth.PhoneLoginCallbacks;

/**
 * Saves no state of its own, and onStart adds nothing. Each valid tap starts a new verification
 * request.
 */
public class PhoneLoginActivity extends g_2 {

    public Button loginPhoneNumber;
    public EditText phoneNumber;
    public FirebaseAuth auth;
    public ProgressDialog progressDialog;
    /**
     * Replaced with new PhoneLoginCallbacks on each valid tap, just before verification starts. It
     * stays null until the first valid tap.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonelogin);
        loginPhoneNumber = findViewById(R.id.btn_login);
        phoneNumber = findViewById(R.id.user_number);
        auth = FirebaseAuth.getInstance();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait..");

        loginPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a field holding only spaces counts as empty.
                if (phoneNumber.getText().toString().trim().isEmpty()) {
                    Toast.makeText(PhoneLoginActivity.this, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
                } else {
                    // Only a local number, exactly 10 characters starting with 0 after trimming, proceeds.
                    if (phoneNumber.getText().toString().trim().length() == 10 && phoneNumber.getText().toString().trim().startsWith("0")) {
                        // Nothing in this class dismisses this dialog. The callbacks receive the
                        // activity.
                        progressDialog.show();

                        callbacks = new PhoneLoginCallbacks(PhoneLoginActivity.this);
                        String phNo="";
                        // a local number starting with 0 becomes +886 without the 0
                        if(phoneNumber.getText().toString().trim().length()==10 && phoneNumber.getText().toString().trim().startsWith("0"))
                        {
                            String countryCode="+886";
                            // For example, "0912345678" becomes "+886912345678".
                            phNo=countryCode+phoneNumber.getText().toString().trim().substring(1,10);

                        }

                        Log.d("",phNo);
                        startPhoneNumberVerification(phNo);
                    } else {
                        Toast.makeText(PhoneLoginActivity.this, "Type valid Phone Number", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * Applies the same checks as PhoneAuthActivity's version: non-null auth and callbacks, a
     * 60-second timeout inside 0 to 120, and a non-empty number. A failure throws inside the click
     * handler after the dialog has been shown.
     */
    private void startPhoneNumberVerification(String phNo) {

        FirebaseAuth firebaseAuth = auth;
        Long timeoutSeconds=Long.valueOf("60");
        timeoutSeconds = TimeUnit.SECONDS.convert(timeoutSeconds, TimeUnit.SECONDS);
        PhoneAuthProvider.OnVerificationStateChangedCallbacks stateCallbacks = callbacks;
        Objects.requireNonNull(firebaseAuth, "null reference");
        Preconditions.checkNotNull(firebaseAuth, "FirebaseAuth instance cannot be null");
        Preconditions.checkNotNull(timeoutSeconds, "You must specify an auto-retrieval timeout; please call #setTimeout()");
        Preconditions.checkNotNull(stateCallbacks, "You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()");
        Executor executor = firebaseAuth.v;
        if (timeoutSeconds < 0L || timeoutSeconds > 120L)
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        Preconditions.checkNotEmpty(phNo, "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
        Preconditions.checkArgument(true, "You cannot require sms validation without setting a multi-factor session.");
        Preconditions.checkArgument(true, "A phoneMultiFactorInfo must be set for second factor sign-in.");

        PhoneAuthOptions options = new PhoneAuthOptions(firebaseAuth, timeoutSeconds, stateCallbacks, executor, phNo, PhoneLoginActivity.this, null, null, null, false);

        PhoneAuthProvider.verifyPhoneNumber(options);
    }
}
