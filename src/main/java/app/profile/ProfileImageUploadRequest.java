/*
 * Builds the form data for a profile upload: h() supplies the user id and the URL-encoded nickname
 * from the activity's edit text, and p() supplies the bitmap as a PNG file part keyed "image".
 * Both read their input when called, so the nickname is whatever the field holds at that moment.
 */
package app.profile;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.common.AppState;
import tw.bridanex.ui.profile.ProfileEditActivity;

public class ProfileImageUploadRequest extends ApiRequest {
    public final ProfileEditActivity activity;
    public final Bitmap bitmap;

    public ProfileImageUploadRequest(ProfileEditActivity activity, int method, String url, d.a.c.j_2.b_2 responseListener, d.a.c.j_2.a errorListener, Bitmap bitmap) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put("nick", AppState.userId);
        try {
            // URLEncoder turns a space into + and escapes other non-alphanumeric characters; for
            // example "a b" becomes "a+b".
            params.put("nickname", URLEncoder.encode(activity.editText.getText().toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public Map<String, FilePart> p() {
        Map<String, FilePart> params = new HashMap<>();
        String filename = System.currentTimeMillis() + ".png";
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality value 80.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
        byte[] bytes = stream.toByteArray();
        params.put("image", new FilePart(filename, bytes));
        return params;
    }
}
