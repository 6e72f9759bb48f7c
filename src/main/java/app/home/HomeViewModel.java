package app.home;

import android.app.Application;

/**
 * Holds the home screen's text, starting with a fixed greeting.
 */
public class HomeViewModel extends c.p.a {


    public final c.p.p<String> text;

    public HomeViewModel(Application application) {
        super(application);
        text = new c.p.p<>();
        text.g("This is home fragment");
    }


}
