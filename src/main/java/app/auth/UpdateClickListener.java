/*
 * On a click, builds an ACTION_VIEW intent for the store details page of this app's package name
 * and starts it from the held MainActivity.
 */
package app.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import tw.bridanex.MainActivity;

/**
 * The update dialog's "update now" button: opens the app's store page.
 */
public class UpdateClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public UpdateClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Neither the dialog nor the button index i is read, so every button this listener is set
        // on does the same thing.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
