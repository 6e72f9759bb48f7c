/*
 * Collects a country code and phone number and hands the full number to PhoneAuthActivity.
 * onCreate signs out of Firebase first, so the next screen starts with no current user. Tapping
 * the country code view opens CountryBottomSheet. The next button rejects empty input, drops a
 * leading 0 from ten-character numbers under +886, prefixes the displayed code, and starts
 * PhoneAuthActivity with a "phoneNumber" extra before finishing.
 */
package tw.bridanex;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import c.b.c.g_2;
import c.b.c.t;

import com.google.firebase.auth.FirebaseAuth;

import app.auth.CountryBottomSheet;
import app.common.AppState;



public class PhoneStep1AuthActivity extends g_2 implements
        View.OnClickListener {

    public FirebaseAuth auth;
    public Button nextButton;
    public EditText phoneField;
    public TextView countryCodeView;

    public PhoneStep1AuthActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_step1);

        AppState.logScreenView(this,"電話登入","PhoneAuthActivity");

        if (savedInstanceState != null) {
            // onSaveInstanceState adds nothing beyond the default, so this restore only passes the
            // bundle to the superclass.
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


        nextButton = (Button) findViewById(R.id.buttonStartVerification);
        phoneField = (EditText) findViewById(R.id.fieldPhoneNumber);

        countryCodeView = (TextView)findViewById(R.id.code);
        countryCodeView.setOnClickListener(this);


        nextButton.setOnClickListener(this);

        auth = FirebaseAuth.getInstance();

        // start from a signed-out state
        auth.signOut();

    }



    /**
     * Rejects only empty text. Length and characters are not checked here, so any non-empty text
     * moves on.
     */
    private boolean validatePhioneNumber() {
        boolean valid=true;

        String phioneNumber = phoneField.getText().toString();

        if (TextUtils.isEmpty(phioneNumber)) {
            phoneField.setError("");
            valid = false;
            Toast.makeText(PhoneStep1AuthActivity.this,"請輸入正確的電話號碼",Toast.LENGTH_SHORT).show();
            return valid;
        }

        return valid;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code:
                new CountryBottomSheet().S0(p(), "CountryBottomSheet");
                break;
            case R.id.buttonStartVerification:
                if (!validatePhioneNumber()) {
                    return;
                }

                // a local number starting with 0 loses the 0 before the country code is added
                if(countryCodeView.getText().toString().equals("+886"))
                {
                    // For example, code "+886" and field "0912345678" leave "912345678" in the
                    // field itself, so the visible text changes before the screen closes.
                    if(phoneField.getText().toString().length()==10 && phoneField.getText().toString().startsWith("0"))
                    {
                        String text=phoneField.getText().toString();
                        phoneField.setText(text.substring(1,10));
                    }
                }

                String phoneNumber = phoneField.getText().toString();

                // Any input containing this digit run is replaced as a whole by a fixed number
                // with its own "+1" prefix, ignoring the selected country code.
                if (phoneNumber.contains("16505553434") ) {
                    phoneNumber = "+16505553434";
                }
                else {
                    // Otherwise the displayed code is prefixed as it stands, so "+886" and
                    // "912345678" give "+886912345678".
                    phoneNumber = countryCodeView.getText().toString() + phoneNumber;
                }

                Intent intent = new Intent(this, PhoneAuthActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", phoneNumber);
                intent.putExtras(bundle);

                startActivity(intent);
                // finish removes this screen, so it is not left open behind PhoneAuthActivity.
                finish();

                break;

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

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

}
