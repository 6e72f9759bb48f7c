/*
 * Opens an options popup for one message, anchored on the row's options text, so that a user can
 * delete a message they wrote. The holder supplies the anchor, and the adapter supplies the
 * context, the application object and the message list. Choosing menu1 deletes the message on the
 * application object by id, removes the item from the adapter's list and then calls b on the
 * adapter's a_4.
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

public class MessageOptionsClickListener implements View.OnClickListener {
    public final MessageItem item;
    public final MessageAdapter.MessageViewHolder holder;
    public final MessageAdapter adapter;

    public MessageOptionsClickListener(MessageAdapter adapter, MessageItem item, MessageAdapter.MessageViewHolder holder) {
        super();
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // The popup opens only when AppState.userId is set and equals the message's userId;
        // every other tap does nothing.
        if (AppState.userId != ""){
            if(AppState.userId.equals(item.userId)){
                PopupMenu popup = new PopupMenu(adapter.context, holder.optionsButton);
                popup.inflate(R.menu.menu_message);
                //顏色
                MenuItem menuItem = popup.getMenu().findItem(R.id.menu1);
                // The whole first entry's title, from 0 to its length, is wrapped in a red span.
                SpannableString spanString = new SpannableString(menuItem.getTitle());
                spanString.setSpan(new ForegroundColorSpan(Color.RED), 0, spanString.length(), 0);
                menuItem.setTitle(spanString);

                //menu click
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()){
                            case R.id.menu1:
                                // adapter.app is set when the adapter creates a row, so it exists
                                // once any row has been shown.
                                adapter.app.deleteCorpClassMessage(item.id);
                                // Removes by object, so it only affects the list the adapter is
                                // showing because both share one reference.
                                adapter.messages.remove(item);
                                adapter.a_4.b();
                                break;
                        }
                        return false;
                    }
                });
                popup.show();
            }
        }
    }
}
