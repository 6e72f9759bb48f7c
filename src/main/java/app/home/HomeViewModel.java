/*
 * View model exposing one MutableLiveData string that starts out holding a fixed home-screen
 * message.
 */
package app.home;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;

public class HomeViewModel extends c.p.a {


    public final MutableLiveData<String> text;

    public HomeViewModel(Application application) {
        super(application);
        text = new MutableLiveData<>();
        text.setValue("This is home fragment");
    }


}
