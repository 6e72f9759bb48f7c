/*
 * Dialog click handler with the same local logout steps as the other logout listener: it clears
 * AppState.userId, sets login to 'N' on every TMember row and closes the database. It then passes
 * a VIEW intent for its own fixed link to fragment.L0 and calls finish() on fragment.l(),
 * whichever button was pressed.
 */
package app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.common.AppState;
import tw.bridanex.ui.home.Tab1Fragment;

public class GoogleLogoutListener implements DialogInterface.OnClickListener
{

    public final Tab1Fragment fragment;

    public GoogleLogoutListener(Tab1Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppState.userId = "";

        this.fragment.database = this.fragment.dbHelper.getWritableDatabase();
        fragment.database.execSQL("update TMember set login='N';");
        fragment.database.close();

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://www.portal.example/changeGoogle");
        intent.setData(content_url);
        this.fragment.L0(intent);
        this.fragment.l().finish();
    }
}
