/*
 * Builds the request for the second phone sign-up step: h supplies the phone number without its
 * first character, the kind phone and the URL-encoded typed name, and p supplies the given bitmap
 * as a PNG under a timestamp file name.
 */
package app.auth;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.profile.ApiRequest;
import tw.bridanex.PhoneStep2AuthActivity;

public class PhoneStep2UploadRequest extends ApiRequest {
    public final PhoneStep2AuthActivity activity;
    public final Bitmap bitmap;

    public PhoneStep2UploadRequest(final PhoneStep2AuthActivity phoneStep2AuthActivity, int method, String url,
                                   d.a.c.j_2.b_2 responseListener, d.a.c.j_2.a errorListener, Bitmap bitmap) {
        super(method, url, responseListener, errorListener);
        this.activity = phoneStep2AuthActivity;
        this.bitmap = bitmap;
    }
    @Override
    public Map<String, String> h() {
        HashMap<String, String> params = new HashMap<>();
        // Dropping the first character matches the id the step-two success listeners pass to
        // login.
        params.put("userid", this.activity.phoneNumber.substring(1));
        params.put("kind", "phone");
        try {
            // If encoding ever failed, the username key would be left out rather than sent
            // unencoded.
            params.put("username",
                    URLEncoder.encode(this.activity.nameEditText.getText().toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public Map<String, FilePart> p() {
        HashMap<String, FilePart> params = new HashMap<>();
        String displayName =
                System.currentTimeMillis() + ".png";
        // 將圖片壓縮成 PNG 位元組
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 80 does not change the output.
        this.bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
        byte[] imageCode = stream.toByteArray();
        params.put("image", new FilePart(displayName, imageCode));
        return params;
    }
}
