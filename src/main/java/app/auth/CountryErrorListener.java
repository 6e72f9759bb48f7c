package app.auth;

import android.widget.Toast;

public class CountryErrorListener implements d.a.c.j_2.a {
	public final CountryBottomSheet sheet;

	public CountryErrorListener(CountryBottomSheet countryBottomSheet) {
		this.sheet = countryBottomSheet;
	}

	@Override
	public void a(d.a.c.n.g_2 error) {
		// The dialog's context stays usable even when the sheet was closed before the error came.
		Toast.makeText(this.sheet.progressDialog.getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
		this.sheet.progressDialog.dismiss();
	}
}
