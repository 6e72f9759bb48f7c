/*
 * Collects a name and an optional cropped profile picture for the phone number passed in the
 * launching Intent, then posts them to the SetNewUser endpoint. Tapping the picture target starts
 * CropImageActivity with request code 203, and onActivityResult stores the cropped Uri in imageUri
 * and previews it. The send listener reads nameEditText and imageUri. With a picture it decodes a
 * Bitmap and queues an upload request; without one it queues a plain profile request. Each request
 * gets its own response and error handlers, which are given this activity.
 */
package tw.bridanex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;

import app.common.Helpers;
import app.auth.PhoneStep2CodeResponse;
import app.auth.PhoneStep2ErrorListener;
import app.auth.PhoneStep2ProfileResponse;
import app.auth.PhoneStep2Request;
import app.auth.PhoneStep2ToastError;
import app.auth.PhoneStep2UploadRequest;
import app.common.AppState;

import c.b.c.g_2;
import c.b.c.t;
import c.m.b.c0;

import com.android.volley.Request;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.IOException;

/**
 * The class to represent the activity for phone authentication.
 */
public class PhoneStep2AuthActivity extends g_2 implements c0.m_2 {

    public Button sendButton;      // 表單送出的按鈕
    /**
     * Set only by a successful crop result; while it is null, the send button takes the no-picture
     * request path.
     */
    public Uri imageUri;
    public ImageView imageView;
    public EditText nameEditText;
    public String phoneNumber;
    /**
     * Created again on each send tap that passes the name check, and shown before either request
     * is queued.
     */
    public ProgressDialog progressDialog;
    public Bitmap bitmap;
    public myGlobalValue globalValue;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        CropImageView.CropResult res = null;
        // 203 is the request code that onSelectImageClick passes to startActivityForResult, so
        // results for any other code are ignored here.
        if (requestCode == 203) {
            if (result != null) {
                // The crop result is read from the "CROP_IMAGE_EXTRA_RESULT" extra only when
                // result data came back.
                res = (CropImage.ActivityResult) result.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            }
            if (resultCode == Activity.RESULT_OK) {
                imageUri = res.getUri();
                imageView.setImageURI(imageUri);
            } else if (resultCode == 204) {
                Toast.makeText(this, "Cropping failed: " + res.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_step2);

        // set analytics
        AppState.logScreenView(this,
                "\u96fb\u8a71\u9a57\u8b49",
                "PhoneAuthActivity");

        // Only the write permission is checked, but read and write are requested together with
        // request code 1.
        if (c.i.c.a.checkSelfPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            // Read and write storage are requested together under request code 1.
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"},
                    1);
        }

        Bundle extras = getIntent().getExtras();
        // The launching Intent must carry extras; if the "phoneNumber" key is absent, phoneNumber
        // becomes null.
        phoneNumber = extras.getString("phoneNumber");

        u().c(true);
        ((t) u()).g.setTitle("");
        ((t) u()).f.setPrimaryBackground(new ColorDrawable(Color.parseColor("#ffffff")));

        // listen for back stack changes to toggle the back icon
        p().b(this);

        // Get global value
        globalValue = (myGlobalValue)getApplicationContext();

        nameEditText = findViewById(R.id.editText);
        sendButton = findViewById(R.id.btnSend);

        // The name starts blank, so the send check rejects taps until the user types a name.
        nameEditText.setText("");

        // imageView is assigned inside this expression, so it is set before the call below loads
        // into it; the image source is the UserImg string resource.
        d.c.a.g_2<Drawable> requestBuilder = d.c.a.b_2
                .e(imageView = findViewById(R.id.quick_start_cropped_image))
                .m(getString(R.string.UserImg));

        // Helpers wraps the request with the ic_launcher mipmap and the value 10 before the result
        // is loaded into imageView.
        Helpers.applyRoundedCorners(10, (d.c.a.p.e_2) Helpers.centerCrop(((d.c.a.p.e_2) Helpers.placeholderOptions(R.mipmap.ic_launcher)).f(), true), true,
                requestBuilder).w(imageView);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // check name is not empty
                if (TextUtils.isEmpty(nameEditText.getText().toString())) {
                    nameEditText.setError("");
                    Toast.makeText(getBaseContext(), "請輸入姓名", Toast.LENGTH_SHORT).show();
                    // Returning here skips the progress dialog and both requests, so an empty name
                    // sends nothing.
                    return;
                }

                // loading
                progressDialog = new ProgressDialog(PhoneStep2AuthActivity.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(true);
                progressDialog.show();

                if (imageUri != null) {
                    try {
                        // Decodes the full cropped image from imageUri; on IOException only the
                        // stack trace is printed and no request is queued.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        // Posts to the same SetNewUser endpoint as the no-picture branch, but
                        // carries the bitmap and uses the code response and error listener.
                        PhoneStep2UploadRequest signUpUploadRequest = new PhoneStep2UploadRequest(PhoneStep2AuthActivity.this, Request.Method.POST, getString(R.string.SetNewUser),
                                new PhoneStep2CodeResponse(PhoneStep2AuthActivity.this),
                                new PhoneStep2ErrorListener(PhoneStep2AuthActivity.this),
                                bitmap);
                        c.p.g0.a.z(PhoneStep2AuthActivity.this).a(signUpUploadRequest);
                        // The preview switches to the decoded bitmap only after the request has
                        // been queued.
                        imageView.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a picture the plain request goes to the same endpoint, with the
                    // profile response and toast error handlers.
                    PhoneStep2Request profileRequest = new PhoneStep2Request(PhoneStep2AuthActivity.this, Request.Method.POST, getString(R.string.SetNewUser),
                            new PhoneStep2ProfileResponse(PhoneStep2AuthActivity.this),
                            new PhoneStep2ToastError(PhoneStep2AuthActivity.this));
                    c.p.g0.a.z(PhoneStep2AuthActivity.this).a(profileRequest);
                }
            }
        });
    }

    // launch the CropImageActivity
    public void onSelectImageClick(View view) {
        // Only guidelines are changed from the default crop options; validate checks the options
        // before they are parcelled into the bundle.
        CropImageOptions options = new CropImageOptions();

        options.guidelines = CropImageView.Guidelines.ON;
        options.validate();
        options.validate();

        Intent intent = new Intent();
        intent.setClass(this, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // A null source is stored under the source key, so no image Uri is handed to the cropper.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // Request code 203 routes the outcome to onActivityResult above.
        startActivityForResult(intent, 203);
    }

    @Override
    public void e() {
        // Enable back button if there are fragments on the back stack
        u().c(
                p().K() > 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the back arrow closes this screen
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home item closes only this activity; all other items go to the
            // superclass.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
