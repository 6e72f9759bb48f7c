/*
 * Lets a signed-in user change the profile nickname and picture and send the change to the server.
 * onSelectImageClick starts the cropper activity with request code 203. onActivityResult keeps the
 * cropped image's Uri in imageUri and shows it, and the send button picks the request type from
 * that field. With a cropped image, the decoded bitmap goes out in a ProfileImageUploadRequest;
 * without one, a ProfileEditRequest is sent instead. Both are posted to the UploadImageAPI string
 * and handed to c.p.g0.a.z(this).a. The nickname and image from AppState prefill the form, and
 * onStart asks for image-reading permissions.
 */
package tw.bridanex.ui.profile;

import android.Manifest;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import c.b.c.g_2;
import c.b.c.t;
import c.m.b.c0;

import com.android.volley.Request;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.IOException;

import app.common.Helpers;
import app.common.AppState;
import app.profile.ProfileEditErrorLogListener;
import app.profile.ProfileEditErrorToastListener;
import app.core.ui.profile.ProfileEditRequest;
import app.profile.ProfileEditResponseListener;
import app.profile.ProfileEditSuccessListener;
import app.profile.ProfileImageUploadRequest;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class ProfileEditActivity extends g_2 implements c0.m_2 {
    public ProgressDialog progressDialog;
    public ImageView imageView;
    public Button sendButton;
    public EditText editText;
    public Bitmap bitmap;
    public myGlobalValue globalValue;
    public Uri imageUri;
    /**
     * 接收裁圖資料
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);

        // 203 is the request code onSelectImageClick uses, so results from other launches are
        // ignored.
        if (requestCode == 203) {
            // The crop result travels under the CROP_IMAGE_EXTRA_RESULT key, and it stays null
            // when no Intent comes back.
            CropImage.ActivityResult result = intent != null ? (CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;

            // On success the Uri is stored for the send button and previewed at once. On 204 the
            // result's error is shown in a toast, and any other code, such as a cancel, leaves
            // imageUri as it was.
            if (resultCode == RESULT_OK) {
                imageUri = result.getUri();
                imageView.setImageURI(imageUri);
            } else if (resultCode == 204) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_profile_edit);
        AppState.logScreenView(this,"帳號編輯","ProfileEditActivity");

        // Requires the launching Intent to carry extras with a title key; ProfileFragment passes
        // 編輯.
        Bundle mBundle = this.getIntent().getExtras();
        String title = mBundle.getString("title");

        u().c(true);



        ((t) u()).g.setTitle(title);

        c.b.c.a actionBar = u();
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#ffffff"));
        ((t) actionBar).f.setPrimaryBackground(colorDrawable);
        p().b(this);

        // 取得存在 myGlobalValue 裡的全域變數
        globalValue = (myGlobalValue)getApplicationContext();

        editText = (EditText)findViewById(R.id.editText);

        sendButton = (Button)findViewById(R.id.btnSend);


        //SetText
        editText.setText(AppState.nickname);

        //SetImage
        imageView = (ImageView)findViewById(R.id.quick_start_cropped_image);
        // Loads AppState.userImage into the preview with a launcher-icon placeholder, center crop
        // and a rounded-corner value of 20. ProfileFragment uses the same chain with 300.
        d.c.a.g_2<Drawable> requestBuilder = d.c.a.b_2.e(imageView).m(AppState.userImage);
        Helpers.applyRoundedCorners(20, (d.c.a.p.e_2) Helpers.centerCrop(((d.c.a.p.e_2) Helpers.placeholderOptions(R.mipmap.ic_launcher)).f(), true), true,
                requestBuilder).w(imageView);

        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A new cancelable progress dialog is shown on every tap, before either request is
                // queued.
                progressDialog = new ProgressDialog(ProfileEditActivity.this);
                progressDialog.setMessage("Loading..."); // Setting Message
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(true); // Progress Dialog Can Be Cancelled
                progressDialog.show();
                // imageUri is non-null only after a successful crop in onActivityResult, so a
                // cropped image selects the upload path.
                if (imageUri!=null){
                    try {
                        // Decodes the full cropped image from the content resolver. On IOException
                        // only the stack trace is printed and nothing is queued.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        String url = getString(R.string.UploadImageAPI);
                        ProfileImageUploadRequest volleyPostImage= new ProfileImageUploadRequest(ProfileEditActivity.this,Request.Method.POST,url,new ProfileEditResponseListener(ProfileEditActivity.this),new ProfileEditErrorToastListener(ProfileEditActivity.this),bitmap);
                        c.p.g0.a.z(ProfileEditActivity.this).a(volleyPostImage);
                        imageView.setImageBitmap(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    // Without a new image the edit still goes to the UploadImageAPI URL, but as a
                    // ProfileEditRequest with a different pair of listeners.
                    String url = getString(R.string.UploadImageAPI);
                    ProfileEditRequest volleyPost = new ProfileEditRequest(ProfileEditActivity.this, Request.Method.POST, url, new ProfileEditSuccessListener(ProfileEditActivity.this), new ProfileEditErrorLogListener(ProfileEditActivity.this));
                    c.p.g0.a.z(ProfileEditActivity.this).a(volleyPost);
                }

            }
        });
    }

    public void onSelectImageClick(View view) {
        // Asks for an oval crop frame with guidelines, and for output resized to fit within 200 by
        // 200 pixels.
        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;        // 取景框的格線設定
        options.cropShape = CropImageView.CropShape.OVAL;  // 設定取景框的外型
        options.outputRequestWidth = 200;
        options.outputRequestHeight = 200;
        options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_FIT;
        options.validate();
        options.validate();

        Intent intent = new Intent();
        intent.setClass(this, CropImageActivity.class);

        Bundle bundle = new Bundle();

        // 裁圖所選的圖片
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);

        // 取景框的屬性
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);

        // The request code 203 passed below must match the check in onActivityResult, or the
        // cropped image is never picked up.
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);

        // 跳轉到裁圖的地方
        startActivityForResult(intent, 203);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Logs the 開啟App event each time this screen starts, not only at app launch.
        AppState.logEvent(this, "開啟App", "裝置", "android");
        // 尚未取得讀取圖片的權限時，向使用者請求
        if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 99999);
        }
    }
    @Override
    public void e() {
        // Passes true to u().c only while p().K() is above zero; the activity handed itself to
        // p().b in onCreate.
        u().c(p().K() > 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Only the home item is handled: it finishes the screen and returns true, while others
            // go to the superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
