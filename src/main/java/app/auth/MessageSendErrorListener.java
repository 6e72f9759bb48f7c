package app.auth;

import tw.bridanex.MessageActivity;

public class MessageSendErrorListener implements d.a.c.j_2.a {
	public MessageSendErrorListener(MessageActivity messageActivity) {

	}

	@Override
	public void a(d.a.c.n.g_2 error) {
	}
}
