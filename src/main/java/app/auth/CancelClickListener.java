/*
 * Dialog button handler that cancels the dialog it belongs to; the MainActivity passed to the
 * constructor is not kept.
 */
package app.auth;

import android.content.DialogInterface;

import tw.bridanex.MainActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
	public CancelClickListener(MainActivity mainActivity) {
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
