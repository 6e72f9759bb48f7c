package app.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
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

    /** Puts a title line above the items. */
    public ActionSheetBuilder setTitle(String title) {
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        return this;
    }

    /**
     * Builds the sheet at the bottom of the screen, as wide as the display: the title if one was
     * set, the items in a scrolling list (a tap hands the item's position in the list to its
     * listener and closes the sheet) and a cancel line that only closes it. Built on the first
     * call; every call shows it.
     */
    public void show() {
        if (dialog == null) {
            LinearLayout sheet = new LinearLayout(context);
            sheet.setOrientation(LinearLayout.VERTICAL);
            sheet.setMinimumWidth(display.getWidth());
            if (titleView != null) {
                sheet.addView(titleView);
            }
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            scrollView = new ScrollView(context);
            scrollView.addView(container);
            sheet.addView(scrollView);
            for (int i = 0; items != null && i < items.size(); i++) {
                TextView row = new TextView(context);
                row.setText(items.get(i).text);
                row.setGravity(Gravity.CENTER);
                row.setOnClickListener(new ItemClickListener(this, items.get(i).callback, i));
                container.addView(row);
            }
            TextView cancel = new TextView(context);
            cancel.setText("取消");
            cancel.setGravity(Gravity.CENTER);
            cancel.setOnClickListener(new DismissListener(this));
            sheet.addView(cancel);

            dialog = new Dialog(context);
            dialog.setContentView(sheet);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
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
