/*
 * Shows a confirmation screen for deleting the signed-in account. onCreate sets the layout, logs
 * the screen view, sets the title and a white bar background, and wires the send button. A tap
 * opens a cancelable dialog only when AppState.userId is non-empty. The dialog's confirm and
 * cancel buttons are handled by ProfileDeleteConfirmListener and ProfileDeleteCancelListener, each
 * given this activity, so any deletion work happens in those listeners. The home item just
 * finishes the activity.
 */
package tw.bridanex.ui.profile;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import c.b.c.g_2;
import c.b.c.t;
import c.m.b.c0;

import app.common.AppState;
import app.profile.ProfileDeleteCancelListener;
import app.profile.ProfileDeleteConfirmListener;

import tw.bridanex.R;
import tw.bridanex.myGlobalValue;

public class ProfileDeleteActivity extends g_2 implements c0.m_2{
    public Button sendButton;
    public myGlobalValue globalValue;
    public static final int defaultCode = 0;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_profile_delete);
        AppState.logScreenView(this,"刪除帳號","ProfileDeleteActivity");
        u().c(true);
        ((t) u()).g.setTitle("刪除帳號");


        c.b.c.a actionBar = u();
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#ffffff"));
        ((t) actionBar).f.setPrimaryBackground(colorDrawable);
        p().b(this);

        // 取得存在 myGlobalValue 裡的全域變數
        globalValue = (myGlobalValue)getApplicationContext();

        sendButton = findViewById(R.id.btnSend);

        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With an empty AppState.userId, meaning no signed-in user, the tap does nothing
                // and no dialog appears.
                if (!AppState.userId.equals("")){
                    if (!AppState.userId.equals(null)){


                        // A new dialog is built on every tap, and passing the activity lets the
                        // listeners reach it after the user chooses.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProfileDeleteActivity.this);

                        // Setting Dialog Title
                        alertDialog.setCancelable(true);
                        alertDialog.setTitle("確定要刪除帳號?");

                        // Setting Dialog Message
                        alertDialog.setMessage("");

                        // Setting Positive "Yes" Button
                        alertDialog.setPositiveButton("確定", new ProfileDeleteConfirmListener(ProfileDeleteActivity.this));

                        // Setting Negative "NO" Button
                        alertDialog.setNegativeButton("取消",new ProfileDeleteCancelListener(ProfileDeleteActivity.this));

                        // Showing Alert Message
                        alertDialog.show();
                    }}
            }
        });
    }

    @Override
    public void e() {
        // Passes true to u().c only while p().K() is above zero; the activity handed itself to
        // p().b in onCreate.
        u().c(p().K() > 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Only the home item is handled here: it finishes the screen and returns true, while
            // all other items go to the superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
