/*
 * Builds the request through ProfileImageUploadRequest's constructor with null as its last
 * argument, and overrides p to return null, so no FilePart map is sent.
 */
package app.core.ui.profile;

import java.util.Map;

import app.profile.ProfileImageUploadRequest;
import tw.bridanex.ui.profile.ProfileEditActivity;

/**
 * Saves a new nickname without a picture. It goes to the same UploadImageAPI URL as the picture
 * upload, carrying only the text fields.
 */
public class ProfileEditRequest extends ProfileImageUploadRequest {

    public ProfileEditRequest(ProfileEditActivity activity, int method, String url, d.a.c.j_2.b_2 responseListener, d.a.c.j_2.a errorListener) {
        super(activity, method, url, responseListener, errorListener, null);
    }

    @Override
    public Map<String, FilePart> p() {
        return null;
    }
}
