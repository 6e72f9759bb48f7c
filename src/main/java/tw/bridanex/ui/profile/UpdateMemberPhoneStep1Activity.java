/*
 * Collects a phone number and a country code, strips the leading 0 from a ten-digit +886 number,
 * and starts UpdateMemberPhoneStep2Activity with the combined number under "phoneNumber", then
 * closes. onCreate hides and styles the action bar, wires the verify button to onClick and signs
 * out the current FirebaseAuth user.
 */
package tw.bridanex.ui.profile;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;

import app.common.AppState;

import tw.bridanex.R;

public class UpdateMemberPhoneStep1Activity extends AppCompatActivity
        implements View.OnClickListener {

    public UpdateMemberPhoneStep1Activity() {
    }

    public Button verifyButton;

    //電話號碼，等等準備前往第二頁的地方
    public EditText phoneEdit;
    public TextView codeText;
    //Firebase的Auth
    public FirebaseAuth auth;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonStartVerification:{

                boolean valid=true;
                // An empty field is marked with an error and a toast is shown, and nothing else
                // happens.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    phoneEdit.setError("");
                    valid = false;
                    Toast.makeText(UpdateMemberPhoneStep1Activity.this, "請輸入正確的電話號碼", Toast.LENGTH_SHORT).show();
                }
                if (!valid) {
                    return;
                }
                // Example: code "+886" with "0912345678" becomes "912345678" and is sent as
                // "+886912345678"; the shortened number is also written back into the field. Other
                // codes or lengths are passed on as typed.
                if (codeText.getText().toString().equals("+886") && (phoneEdit.getText().toString().length() == 10) &&
                        (phoneEdit.getText().toString().startsWith("0"))) {
                    phoneEdit.setText(phoneEdit.getText().toString().substring(1, 10));
                }
                String phoneNumber = phoneEdit.getText().toString();
                String code = codeText.getText().toString();
                String phoneSum = code + phoneNumber;
                Intent i = new Intent(UpdateMemberPhoneStep1Activity.this, UpdateMemberPhoneStep2Activity.class);
                // Step 2 starts with the new-task flag, and finish then closes this screen, so
                // going back from step 2 does not return here.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", phoneSum);
                i.putExtras(bundle);
                startActivity(i);
                finish();
            }

            default: {
            }
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phone_step1);

        AppState.logScreenView(this,"修改電話","UpdateMemberPhoneStep1Activity");

        if (savedInstanceState != null){
            // Restores saved view state by hand, before the views are looked up below.
            onRestoreInstanceState(savedInstanceState);
        }
        // The bar is hidden, but the lines below still set its title, background and up arrow.
        getSupportActionBar().hide();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //設定回上一頁箭頭、字、顏色、樣式
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        verifyButton = (Button) findViewById(R.id.buttonStartVerification);
        phoneEdit = (EditText) findViewById(R.id.fieldPhoneNumber);
        codeText = (TextView) findViewById(R.id.code);

        verifyButton.setOnClickListener(this);
        auth = FirebaseAuth.getInstance();
        // Signs out any current Firebase user each time this screen is created.
        auth.signOut();
    }
    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // finish runs before onBackPressed, and both close this screen.
                finish();
                onBackPressed();
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        super.onSaveInstanceState(savedInstanceState);
    }
}
