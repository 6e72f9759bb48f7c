/*
 * Click handler for one country row: it tints the row's name with colorPrimary, then passes the
 * row's country to the sheet held by the adapter.
 */
package app.auth;

import android.view.View;

import java.util.Objects;

import tw.bridanex.R;

public class CountryItemClickListener implements View.OnClickListener {
	public final CountryAdapter adapter;
	public final CountryAdapter.ViewHolder holder;
	public final Country country;

	public CountryItemClickListener(CountryAdapter adapter, CountryAdapter.ViewHolder holder, Country country) {

		this.adapter = adapter;
		this.holder = holder;
		this.country = country;
	}

	@Override
	public void onClick(View view) {
		this.holder.nameText.setTextColor(this.adapter.context.getResources().getColor(R.color.colorPrimary));
		CountryBottomSheet fragment = this.adapter.fragment;
		// Throws NullPointerException if populateCountries never set the adapter's fragment.
		Objects.requireNonNull(fragment);
		fragment.onCountryPicked(this.country);
	}
}
