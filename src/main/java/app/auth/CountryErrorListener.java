package app.auth;

public class CountryErrorListener implements d.a.c.j_2.a {
	public CountryErrorListener(CountryBottomSheet countryBottomSheet) {
	}

	@Override
	public void a(d.a.c.n.g_2 error) {
	}
}
