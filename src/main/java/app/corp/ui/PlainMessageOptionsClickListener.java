/*
 * Handles a tap on a message's options view. The menu opens only when AppState.userId equals the
 * item's userId. The popup is built from menu_message with the menu1 title drawn red. Choosing
 * menu1 asks adapter.globalValue to delete the message by id, removes the item from adapter.items
 * and calls b() on adapter.a_4. Everything it changes lives in the adapter it was given, so the
 * adapter and this listener must refer to the same list.
 */
package app.corp.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.PopupMenu;

import app.common.AppState;
import tw.bridanex.R;

/**
 * Opens the options popup for one bound message. It holds the item itself, so a click acts on that
 * message whatever its current position.
 */
public class PlainMessageOptionsClickListener implements View.OnClickListener {

    /**
     * Fixed at bind time, so the click acts on this message even after the list shifts.
     */
    public final MessageItem item;
    public final PlainMessageAdapter adapter;
    public final PlainMessageAdapter.MessageViewHolder holder;

    public PlainMessageOptionsClickListener(PlainMessageAdapter adapter, MessageItem item, PlainMessageAdapter.MessageViewHolder holder) {
        this.item = item;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (AppState.userId != "") {
            // Only the author of the message gets the options menu.
            if (AppState.userId.equals(this.item.userId)) {
                // Anchored to the holder's options view. PlainMessageAdapter.h sets this listener
                // on that same view, so it matches the clicked view.
                PopupMenu popupMenu = new PopupMenu(this.adapter.context, holder.optionsView);
                popupMenu.inflate(R.menu.menu_message);
                // If menu_message had no menu1 entry, findItem would return null and the next line
                // would throw.
                MenuItem ITEM = popupMenu.getMenu().findItem(R.id.menu1);
                SpannableString s = new SpannableString(ITEM.getTitle());
                // The span runs from 0 to the full length, so the whole menu1 title is drawn red.
                // menu1 is the entry that deletes the message.
                s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);
                ITEM.setTitle(s);

                // The parameter named item shadows the field, which is why the field is reached as
                // PlainMessageOptionsClickListener.this.item below.
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only menu1 has a case, so any other entry in menu_message does nothing
                        // when chosen.
                        switch(item.getItemId()) {
                            case R.id.menu1:
                                // The server delete is requested before the local removal.
                                // adapter.globalValue is set in PlainMessageAdapter.j(), not in its
                                // constructor.
                                adapter.globalValue.deleteCorpClassMessage(PlainMessageOptionsClickListener.this.item.id);
                                // remove(Object) drops the first element equal to this item, in
                                // the list the adapter shares with whoever created it.
                                adapter.items.remove(PlainMessageOptionsClickListener.this.item);
                                adapter.a_4.b();
                                break;
                        }
                        // Returns false even after a delete, reporting the click as not consumed.
                        return false;
                    }
                });
                popupMenu.show();
            }
        }
    }
}
