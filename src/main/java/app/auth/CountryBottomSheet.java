/*
 * Bottom sheet that lists countries fetched from a server and lets the user pick one. Creating its
 * view shows a progress dialog and queues a GET request to the URL in the GetCountry string
 * resource, with CountryListListener for the reply and CountryErrorListener for failures.
 * populateCountries turns a JSON array into Country rows on a fresh CountryAdapter, and a row
 * click comes back through onCountryPicked, which writes the choice into the opening screen's
 * views.
 */
package app.auth;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.bridanex.R;

public class CountryBottomSheet extends d.f.a.c.i.e_2 {
	public RecyclerView recyclerView;
	public CountryAdapter adapter;
	public ProgressDialog progressDialog;

	public CountryBottomSheet() {
	}

	@Override
	public void S(Bundle savedInstanceState) {
		super.S(savedInstanceState);
	}

	@Override
	public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_country_bottom_sheet, container, false);

		this.recyclerView = (RecyclerView) v.findViewById(R.id.idCountryList);
		this.progressDialog = new ProgressDialog(o());
		progressDialog.setMessage("Loading...");
		progressDialog.setIndeterminate(false);
		// Cancelable, so the user can dismiss the spinner while the request is still running.
		progressDialog.setCancelable(true);
		progressDialog.show();

		String url = this.H(R.string.GetCountry);
		d.a.c.i_2 requestQueue = c.p.g0.a.z(o());
		d.a.c.h_2 request = new d.a.c.p.a(Request.Method.GET, url, null, new CountryListListener(this), new CountryErrorListener(this));
		request.m_3 = new d.a.c.c_2(0, 0, 1.0F);
		requestQueue.a(request);

		return v;
	}

	public void populateCountries(JSONArray jsonArray) throws JSONException {
		// Each call builds a new adapter and sets it on the list, so rows from an earlier call are
		// not kept.
		adapter = new CountryAdapter(this.o());
		// Must be set before any row can be clicked, since CountryItemClickListener requires it to
		// be non-null.
		adapter.fragment = this;
		this.o();
		LinearLayoutManager layoutManager = new LinearLayoutManager(this.o(), RecyclerView.VERTICAL, false);
		this.recyclerView.setLayoutManager(layoutManager);
		this.recyclerView.setAdapter(adapter);

		// An entry missing Country, Country_code, Img or iso_code makes getString throw
		// JSONException out of this method, stopping the loop at that entry.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			Country country = new Country();
			country.name = jsonObject.getString("Country");
			// A plus sign is prepended, so a Country_code of 44 is shown as +44.
			country.phoneCode = "+" + jsonObject.getString("Country_code");
			country.imageUrl = jsonObject.getString("Img");
			country.isoCode = jsonObject.getString("iso_code");
			adapter.countries.add(country);
		}
		// Called once after the whole array is added rather than once per row.
		adapter.a_4.b();
	}

	/**
	 * Shows the picked country's dial code and ISO code on the screen that opened the sheet, and
	 * closes the sheet.
	 */
	public void onCountryPicked(Country country) {
		((TextView) l().findViewById(R.id.code)).setText(country.phoneCode);
		((TextView) l().findViewById(R.id.flag)).setText(country.isoCode);
		N0();
	}
}
