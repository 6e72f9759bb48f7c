package app.auth;

import tw.bridanex.MessageActivity;

public class MessageListErrorListener implements d.a.c.j_2.a {
	public MessageListErrorListener(MessageActivity messageActivity) {

	}

	@Override
	public void a(d.a.c.n.g_2 error) {
	}
}
