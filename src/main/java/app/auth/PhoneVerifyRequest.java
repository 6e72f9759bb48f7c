/*
 * Request that submits a phone verification code, with form fields for the screen's phone number
 * without its first character and the code given to the constructor.
 */
package app.auth;

import java.util.HashMap;
import java.util.Map;

import app.profile.ApiRequest;
import tw.bridanex.PhoneAuthActivity;

public class PhoneVerifyRequest extends ApiRequest {
    public final PhoneAuthActivity activity;
    public final String code;

    public PhoneVerifyRequest(final PhoneAuthActivity phoneAuthActivity, int method, String url,
                              d.a.c.j_2.b_2 responseListener, d.a.c.j_2.a errorListener, String code) {
        super(method, url, responseListener, errorListener);
        this.activity = phoneAuthActivity;
        this.code = code;
    }
    @Override
    public Map<String, String> h() {
        HashMap<String, String> params = new HashMap<>();
        // The number is read from the screen each time h runs, whereas code is fixed at
        // construction.
        params.put("phone", this.activity.phoneNumber.substring(1));
        params.put("code", this.code);
        return params;
    }
}
