package app.core.ui.profile;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.common.AppState;
import app.profile.ApiRequest;
import tw.bridanex.ui.profile.ProfileEditActivity;

/**
 * Saves a new nickname without a picture. It goes to the same UploadImageAPI URL as the picture
 * upload, carrying only the text fields.
 */
public class ProfileEditRequest extends ApiRequest {
    public final ProfileEditActivity activity;

    public ProfileEditRequest(ProfileEditActivity activity, int method, String url, d.a.c.j_2.b_2 responseListener, d.a.c.j_2.a errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put("nick", AppState.userId);
        try {
            params.put("nickname", URLEncoder.encode(activity.editText.getText().toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }
}
