/*
 * Deletes the current account when the dialog's confirm button is pressed. It empties the local
 * TMember table, clears AppState.userId, queues a server delete through the global value's
 * ApiTask, and finishes the activity without waiting for the result.
 */
package app.profile;

import android.content.DialogInterface;

import app.common.AppState;
import tw.bridanex.R;
import tw.bridanex.myGlobalValue;
import tw.bridanex.ui.profile.ProfileDeleteActivity;

public class ProfileDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ProfileDeleteActivity activity;

    public ProfileDeleteConfirmListener(ProfileDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 作為呼叫狀態暫時保存
        final myGlobalValue globalValue = activity.globalValue;
        // The id is captured before userId is cleared below, because the delete URL is built from
        // it afterwards.
        final var id = AppState.userId;

        // 呼叫刪除應用程式內暫存資料
        globalValue.apiAction = "SetProfileDelete";
        final var dbHelper = globalValue.dbHelper;
        final var db = dbHelper.getWritableDatabase();
        db.execSQL("delete from TMember");
        db.close();
        dbHelper.close();
        AppState.userId = "";

        // 呼叫刪除伺服器端暫存資料
        globalValue.apiUrl = globalValue.getString(R.string.DeleteProfile) + id;
        globalValue.new ApiTask().execute();
        activity.finish();
    }
}
