package app.profile;

import java.util.HashMap;
import java.util.Map;

import tw.bridanex.ui.profile.UpdateMemberPhoneStep2Activity;

/**
 * 手機驗證碼驗證請求。
 */
public class PhoneVerifyRequest extends ApiRequest {
    public final UpdateMemberPhoneStep2Activity activity;
    public final String code;

    public PhoneVerifyRequest(UpdateMemberPhoneStep2Activity activity, int method, String url, d.a.c.j_2.b_2 responseListener, d.a.c.j_2.a errorListener, String code) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
        this.code = code;
    }

    /**
     * Form fields for the verify call.
     */
    @Override
    public Map<String, String> h() {
        Map<String, String> params = new HashMap<>();

        // The first character of phoneNumber is dropped, the same form the "ok" path passes to
        // updateMemberPhone. An empty phoneNumber throws here.
        params.put("phone",activity.phoneNumber.substring(1));
        params.put("code", code);

        return params;
    }
}
