package app.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the default display of the context's window manager and the items added so far, in
 * insertion order.
 */
public class ActionSheetBuilder {

    public final Context context;
    public final Display display;
    public Dialog dialog;
    public ScrollView scrollView;
    public LinearLayout container;
    public TextView titleView;
    public List<ActionSheetItem> items;

    public ActionSheetBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();
    }

    /**
     * The list is created on the first add, so it stays null until then. Duplicates are allowed,
     * and this is returned so calls can be chained.
     */
    public ActionSheetBuilder addItem(String title, int id, OnItemSelectedListener listener) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.add(new ActionSheetItem(title, id, listener));
        return this;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * This is an inner class, so every item holds a reference to the builder that created it.
     */
    public class ActionSheetItem {
        public int id;
        public String text;
        public OnItemSelectedListener callback;

        public ActionSheetItem(String text, int id, OnItemSelectedListener callback) {
            this.text = text;
            this.id = id;
            this.callback = callback;
        }
    }
}
