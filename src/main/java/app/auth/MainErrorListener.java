/*
 * Error callback whose handler ignores every error; the activity argument is not kept.
 */
package app.auth;

import tw.bridanex.MainActivity;

public class MainErrorListener implements d.a.c.j_2.a {

	public MainErrorListener(MainActivity mainActivity) {

	}

	@Override
	public void a(d.a.c.n.g_2 error) {
	}
}
