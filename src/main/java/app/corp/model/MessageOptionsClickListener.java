/*
 * Opens a one-item menu on a message's options button, but only for the message's own author, and
 * deletes the message when the item is chosen. The delete sends DeleteMessage through
 * myGlobalValue's ApiTask with the URL-encoded id. It then removes the message from the list the
 * adapter shares with its creator.
 */
package app.corp.model;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import java.net.URLEncoder;

import app.common.AppState;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class MessageOptionsClickListener implements View.OnClickListener {
    public final MessageAdapter owner;
    public final Message item;
    public final MessageAdapter.MessageViewHolder holder;

    public MessageOptionsClickListener(MessageAdapter owner, Message item, MessageAdapter.MessageViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Only the author of a message may delete it
        if(AppState.userId!="" && AppState.userId.equals(item.userId)) {

            PopupMenu popup = new PopupMenu(owner.context, holder.optionsButton);
            popup.inflate(R.menu.menu_message);

            MenuItem deleteLabel = popup.getMenu().findItem(R.id.menu1);
            SpannableString spanString = new SpannableString(deleteLabel.getTitle());
            // A span from 0 to the title's length colors the whole delete label red.
            spanString.setSpan(new ForegroundColorSpan(Color.RED), 0, spanString.length(), 0);
            deleteLabel.setTitle(spanString);

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.menu1) {
                        Log.i("Test", "menu1被點擊");
                        myGlobalValue appGlobals = owner.appGlobals;
                        // The outer item is reached through MessageOptionsClickListener.this
                        // because the menu item parameter shadows it.
                        String id = MessageOptionsClickListener.this.item.id;
                        appGlobals.apiAction = "DeleteMessage";
                        String url = appGlobals.getString(R.string.DeleteMessageAPI);
                        try {
                            // If encoding fails, the raw id is used and only the exception message
                            // is logged.
                            id = URLEncoder.encode(id, "utf-8");
                        } catch (Exception e) {
                            Log.i("URLEncoder", e.getMessage());
                        }
                        // apiAction and apiUrl are fields on the shared myGlobalValue, written
                        // just before the task runs.
                        appGlobals.apiUrl = url + "id=" + id;
                        appGlobals.new ApiTask().execute(new String[0]);
                        // The row is removed locally as soon as the request starts, without
                        // waiting for a reply. owner.messages is also the caller's list, so the
                        // caller sees the removal too.
                        owner.messages.remove(MessageOptionsClickListener.this.item);
                        owner.a_4.b();
                    }
                    // Returning false reports the menu click as not consumed.
                    return false;
                }
            });

            popup.show();

        }
    }
}
