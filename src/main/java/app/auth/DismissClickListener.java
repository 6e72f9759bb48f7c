/*
 * Dialog button handler that cancels its dialog; the myGlobalValue passed to the constructor is
 * not kept.
 */
package app.auth;

import android.content.DialogInterface;

import tw.bridanex.myGlobalValue;

public class DismissClickListener implements DialogInterface.OnClickListener {
	public DismissClickListener(myGlobalValue globalValue) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
