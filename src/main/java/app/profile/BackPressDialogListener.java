/*
 * Closes the dialog with cancel() on any button, then calls onBackPressed() on the result of
 * host.l() unless skipBackPress was set to true at construction.
 */
package app.profile;

import android.content.DialogInterface;

/**
 * 對話框確認監聽器，依旗標決定是否返回上一頁。
 */
public class BackPressDialogListener implements DialogInterface.OnClickListener {
    public final UpdateMemberDataFragment host;
    public final boolean skipBackPress;

    public BackPressDialogListener(UpdateMemberDataFragment host, boolean skipBackPress) {
        this.host = host;
        this.skipBackPress = skipBackPress;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if(!skipBackPress) {
            host.l().onBackPressed();
        }
    }
}
