/*
 * Takes the same steps as CountryDataResponse: the "data" array of the cast JSONObject goes to
 * populateCountries, and then the sheet's progressDialog is dismissed.
 */
package app.auth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GetCountry's answer: fills the sheet's list from data and closes the loading dialog.
 */
public class CountryListListener implements d.a.c.j_2.b_2 {
	public final CountryBottomSheet sheet;

	public CountryListListener(CountryBottomSheet countryBottomSheet) {
		this.sheet = countryBottomSheet;
	}

	@Override
	public void a(Object response) {
		// A response that is not a JSONObject throws ClassCastException here, before the dialog is
		// reached.
		JSONObject jsonObject = (JSONObject) response;
		try {
			this.sheet.populateCountries(jsonObject.getJSONArray("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.sheet.progressDialog.dismiss();
	}
}
