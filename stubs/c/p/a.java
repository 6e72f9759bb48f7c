// Bridge: shrunk name for androidx.lifecycle.AndroidViewModel (a view model made with the
// Application; the fragment's default factory, c.m.b.m_2.p(), passes it in).
package c.p;

import android.app.Application;

public class a extends y {

    private final Application application;

    public a(Application application) {
        this.application = application;
    }
}
