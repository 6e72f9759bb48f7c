// Bridge: shrunk name for androidx.appcompat.widget.PopupMenu.
// a(int) = inflate, b() = show, field b = getMenu(), field d = the item click listener (r0.a =
// PopupMenu.OnMenuItemClickListener); the listener set in d is the one clicks reach.
package c.b.g;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

public class r0 extends PopupMenu {

    public final Menu b;
    public a d;

    public r0(Context context, View anchor) {
        super(context, anchor);
        b = getMenu();
        setOnMenuItemClickListener(item -> d != null && d.onMenuItemClick(item));
    }

    public void a(int menuRes) {
        inflate(menuRes);
    }

    public void b() {
        show();
    }

    public interface a extends PopupMenu.OnMenuItemClickListener {
    }
}
