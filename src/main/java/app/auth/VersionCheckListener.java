/*
 * Reads the version-check reply. When result is the string false, MustUpdate true opens a dialog
 * that cannot be dismissed, with its button handled by UpdateClickListener, while MustUpdate false
 * hands off to MainActivity.showUpdateDialog. Any other result does nothing.
 */
package app.auth;

import android.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.MainActivity;

public class VersionCheckListener implements d.a.c.j_2.b_2 {
	public final MainActivity activity;

	public VersionCheckListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void a(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		try {
			String result = jsonObject.getString("result");
			// A missing MustUpdate key throws JSONException, which is printed and ends the check
			// with no dialog.
			Boolean mustUpdate = jsonObject.getBoolean("MustUpdate");
			if (result.equals("false") && mustUpdate) {
				// Forced update: the dialog cannot be cancelled
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setCancelable(false);
				builder.setTitle("\u6709\u65b0\u7248\u672c\u53ef\u4ee5\u66f4\u65b0\uff0c\u8acb\u81f3Google Play\u5546\u5e97\u66f4\u65b0!");
				builder.setMessage("");
				builder.setPositiveButton("\u7acb\u5373\u66f4\u65b0", new UpdateClickListener(activity));
				builder.show();
			}
			// The two conditions exclude each other, so at most one dialog opens per reply.
			if (result.equals("false") && !mustUpdate) {
				MainActivity.showUpdateDialog(this.activity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
