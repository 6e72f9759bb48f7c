/*
 * Handles the options button on a playlist row. The popup opens only for playlists whose nickName
 * equals AppState.nickname. Its menu1 entry asks for confirmation. On 是, it writes the delete
 * request into the shared myGlobalValue fields apiAction and apiUrl, runs a new ApiTask and
 * removes the row from the adapter at once.
 */
package app.mylist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import java.net.URLEncoder;

import app.common.AppState;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class PlayListItemOptionsListener implements View.OnClickListener {

    public final PlayListAdapter adapter;
    public final PlayListItem item;
    public final PlayListAdapter.PlayListViewHolder holder;

    public PlayListItemOptionsListener(PlayListAdapter adapter, PlayListItem item, PlayListAdapter.PlayListViewHolder holder) {

        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // For any row that fails this check, such as one with a different nickname, the click does
        // nothing.
        if(AppState.userId != "" && AppState.nickname.equals(item.nickName) ) {

            PopupMenu popup = new PopupMenu(adapter.context, holder.options);
            popup.inflate(R.menu.menu_message);

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {

                    switch (menuItem.getItemId()) {
                        case R.id.menu1:

                            Log.i("刪除",item .name);

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.context);
                            alertDialog.setCancelable(true);
                            alertDialog.setTitle("確定刪除此播放清單？");
                            alertDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // apiAction and apiUrl live on the shared app object and are
                                    // set before the ApiTask is created and run.
                                    adapter.app.apiAction = "DeletePlayList";

                                    String url = adapter.app.getString(R.string.DeletePlayListAPI);
                                    String param = item.id;
                                    // The id is URL-encoded as UTF-8, e.g. "a b" becomes "a+b". If
                                    // encoding throws, the raw id is used and only the message is
                                    // logged.
                                    try {
                                        param = URLEncoder.encode(param, "utf-8");
                                    } catch (Exception exception) {
                                        Log.i("URLEncoder", exception.getMessage() );
                                    }

                                    // e.g. id 17 gives the DeletePlayListAPI text followed by
                                    // id=17.
                                    adapter.app.apiUrl = url + "id=" + param + "";

                                    myGlobalValue.ApiTask apiTask = adapter.app.new ApiTask();
                                    apiTask.execute();

                                    // The row is removed from items right after the task starts,
                                    // without waiting for any reply.
                                    adapter.items.remove(item);
                                    adapter.a_4.b();
                                }
                            });
                            alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            alertDialog.show();

                            break;

                    }
                    // Returns false for every menu item, menu1 included.
                    return false;
                }
            });

            popup.show();

        }

    } // onClick

} // PlayListItemOptionsListener
