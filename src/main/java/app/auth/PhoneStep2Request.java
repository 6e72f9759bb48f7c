/*
 * Builds the request through PhoneStep2UploadRequest's constructor with null as its last argument,
 * and overrides p to return null in place of a map of FilePart entries.
 */
package app.auth;

import java.util.Map;

import tw.bridanex.PhoneStep2AuthActivity;

/**
 * Registers a new phone member without a picture: the same fields PhoneStep2UploadRequest sends,
 * with no image part.
 */
public class PhoneStep2Request extends PhoneStep2UploadRequest {

    public PhoneStep2Request(PhoneStep2AuthActivity activity, int method, String url,
                             d.a.c.j_2.b_2 responseListener, d.a.c.j_2.a errorListener) {
        super(activity, method, url, responseListener, errorListener, null);
    }

    @Override
    public Map<String, FilePart> p() {
        return null;
    }
}
