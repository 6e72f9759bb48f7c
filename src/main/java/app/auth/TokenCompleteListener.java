/*
 * Handles the end of a push-token fetch. A failed fetch is only logged. On success it derives a
 * stable device id from the Android ID, falling back to an id kept in sharedPrefs under IDFV, and
 * 300 ms later asks the activity's globalValue to register the token with the signed-in user id
 * and that device id. Nothing is sent when the token, user id or device id is empty.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

import app.common.AppState;
import tw.bridanex.MainActivity;

public class TokenCompleteListener implements OnCompleteListener<String> {
	public final MainActivity activity;

	public TokenCompleteListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onComplete(Task<String> task) {
		if (!task.isSuccessful()) {
			Log.w("MainActivity", "Fetching FCM registration token failed", task.getException());
			return;
		}

		final String firebaseToken = task.getResult();
		String android_id = Settings.Secure.getString(activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.v("ola_log", "android_id:" + android_id);

		// A null Android ID is replaced so that hashCode below does not throw.
		if (android_id == null) {
			android_id = "";
		}
		// Both halves come from the same 32-bit hash: the high half is the hash sign-extended, the
		// low half is the hash shifted left 32 bits; for hash 1 this gives
		// 00000000-0000-0001-0000-000100000000, and the same Android ID always gives the same
		// string.
		UUID uuid = new UUID((long) android_id.hashCode(), (long) android_id.hashCode() << 32);
		String deviceId = uuid.toString();
		if (TextUtils.isEmpty(deviceId)) {
			// Reads an id stored earlier under IDFV; if there is none, a random UUID is generated
			// and saved there so later runs reuse it.
			deviceId = this.activity.getApplicationContext().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getString("IDFV", "");
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = UUID.randomUUID().toString();
				SharedPreferences.Editor edit = this.activity.getApplicationContext().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit();
				edit.putString("IDFV", deviceId);
				edit.apply();
			}
		}
		final String finalDeviceId = deviceId;
		// new Handler() binds to the calling thread's Looper, so the runnable runs on that thread
		// after 300 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// A null AppState.userId throws here; the exception is caught and printed
					// below and no token is sent.
					if (!firebaseToken.equals("") && !AppState.userId.equals("") && !finalDeviceId.equals("")) {
						TokenCompleteListener.this.activity.globalValue.updatePushToken(firebaseToken, AppState.userId, "Y", finalDeviceId);
					}
				} catch (Exception localException) {
					localException.printStackTrace();
				}
			}
		}, 300L);
	}
}
