/*
 * Success callback for the message list request. When result is true, each object in data becomes
 * a MessageItem appended to the activity's messages, and the adapter is signalled once after the
 * loop. The progress dialog is dismissed after parsing, also when a JSONException was caught.
 */
package app.auth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppState;
import app.auth.corp.model.MessageItem;
import tw.bridanex.MessageActivity;

public class MessageListListener implements d.a.c.j_2.b_2 {

	public final MessageActivity activity;

	public MessageListListener(MessageActivity messageActivity) {
		this.activity = messageActivity;
	}

	@Override
	public void a(Object response) {
		JSONObject jsonObject = (JSONObject) response;

		try {
			boolean result = jsonObject.getBoolean("result");
			// A false result adds nothing but still reaches the dismiss below.
			if (result) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json_data = jsonArray.getJSONObject(i);

					MessageItem item = new MessageItem();
					item.id = json_data.getString("id");
					item.userId = json_data.getString("userid");
					item.name = json_data.getString("name");
					item.msgTime = json_data.getString("msgtime");
					item.msg = json_data.getString("msg");
					item.img = json_data.getString("img");

					item.likeNum = json_data.getString("likenum");
					// Default is unliked; likeFlag becomes Y only when islike equals the signed-in
					// user's id.
					item.likeFlag = "N";
					// The null check comes first, so with no signed-in user the flag stays N and
					// nothing is compared.
					if (AppState.userId != null && json_data.getString("islike").equals(AppState.userId)) {
						item.likeFlag = "Y";
					}
					// Items are appended after any messages already in the list, so a repeated
					// load adds them again.
					this.activity.messages.add(item);
				}
				this.activity.adapter.a_4.b();
			}
		} catch (JSONException e) {
			// A JSONException ends the loop; items added before it stay in the list.
			e.printStackTrace();
		}
		this.activity.progressDialog.dismiss();
	}
}
