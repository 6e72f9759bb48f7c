package app.auth;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.profile.ApiRequest;
import tw.bridanex.PhoneStep2AuthActivity;

/**
 * Registers a new phone member without a picture: the same fields PhoneStep2UploadRequest sends,
 * with no image part.
 */
public class PhoneStep2Request extends ApiRequest {
    public final PhoneStep2AuthActivity activity;

    public PhoneStep2Request(PhoneStep2AuthActivity activity, int method, String url,
                             d.a.c.j_2.b_2 responseListener, d.a.c.j_2.a errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> h() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", this.activity.phoneNumber.substring(1));
        params.put("kind", "phone");
        try {
            params.put("username",
                    URLEncoder.encode(this.activity.phoneEditText.getText().toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }
}
