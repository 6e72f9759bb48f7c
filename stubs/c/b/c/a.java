// Bridge: shrunk name for androidx.appcompat.app.ActionBar (wraps the activity's real action bar).
// c(boolean) = setDisplayHomeAsUpEnabled, d() = show().
package c.b.c;

import androidx.appcompat.app.ActionBar;

public class a {

    final ActionBar real;

    a(ActionBar real) {
        this.real = real;
    }

    public void c(boolean showHomeAsUp) {
        real.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void d() {
        real.show();
    }
}
