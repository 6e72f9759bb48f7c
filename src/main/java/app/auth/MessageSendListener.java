/*
 * Success callback for posting a message: builds a MessageItem from the server's returned id plus
 * the signed-in user's name, id and image in AppState, inserts it at the top of the activity's
 * messages, and dismisses the progress dialog.
 */
package app.auth;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppState;
import app.auth.corp.model.MessageItem;
import tw.bridanex.MessageActivity;

public class MessageSendListener implements d.a.c.j_2.b_2 {

	public final MessageActivity activity;
	public final String message;

	public MessageSendListener(MessageActivity messageActivity, String message) {
		this.activity = messageActivity;
		this.message = message;
	}

	@Override
	public void a(Object response) {
		JSONObject jsonObject = (JSONObject) response;

		try {
			// The result string is taken as the new message's id, not as a success flag.
			String result = jsonObject.getString("result");
			MessageItem item = new MessageItem();
			item.id = result;
			item.userId = AppState.userId;
			item.name = AppState.username;
			item.msgTime = AppState.currentTimestamp();
			item.msg = this.message;
			item.img = AppState.userImage;
			// A new message starts unliked with a like count of 0.
			item.likeFlag = "N";
			item.likeNum = "0";

			// Index 0 puts the new message ahead of every loaded one.
			this.activity.messages.add(0, item);
			this.activity.adapter.a_4.b();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.activity.progressDialog.dismiss();
	}
}
