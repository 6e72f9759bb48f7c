/*
 * Holds a single MutableLiveData string, set at construction to a fixed placeholder text.
 */
package app.profile;

import androidx.lifecycle.MutableLiveData;

public class ProfileViewModel extends c.p.y {

    public final MutableLiveData<String> text;

    public ProfileViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is profile fragment");
    }

}
