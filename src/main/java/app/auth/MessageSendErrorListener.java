/*
 * Error callback for sending a message: shows the error's message in a long toast and dismisses
 * the activity's progress dialog.
 */
package app.auth;

import android.widget.Toast;

import tw.bridanex.MessageActivity;

public class MessageSendErrorListener implements d.a.c.j_2.a {
	public final MessageActivity activity;
	public MessageSendErrorListener(MessageActivity messageActivity) {

		this.activity = messageActivity;
	}

	@Override
	public void a(d.a.c.n.g_2 error) {
		Toast.makeText(this.activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
		this.activity.progressDialog.dismiss();
	}
}
