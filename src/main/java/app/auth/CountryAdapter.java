/*
 * Binds a list of Country records to rows built from country_list_item: each row shows the flag
 * image, name, dial code and ISO code, and a click on the row hands that country to the owning
 * CountryBottomSheet through CountryItemClickListener. The sheet creates the adapter, sets
 * fragment and fills countries after construction. Rows are read from countries by position at
 * bind time, so the list's size and order decide what is shown.
 */
package app.auth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bridge.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.Helpers;

import tw.bridanex.R;

public class CountryAdapter extends RecyclerView.e_2 {
	public final Context context;
	/**
	 * Set by CountryBottomSheet.populateCountries right after construction; a row click throws
	 * NullPointerException in CountryItemClickListener if it is still null.
	 */
	public CountryBottomSheet fragment;
	/**
	 * Filled in place by the sheet; the row count is its size and binding indexes into it by
	 * position.
	 */
	public List<Country> countries = new ArrayList<>();

	public CountryAdapter(Context context) {
		this.context = context;
	}

	@Override
	public RecyclerView.b0 j(ViewGroup parent, int viewType) {
		View v = Helpers.inflate(parent, R.layout.country_list_item, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void h(RecyclerView.b0 holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		// position indexes countries directly, so it must be below countries.size().
		Country country = this.countries.get(position);
		// Load the flag image from its URL into the row's image view
		d.c.a.g_2<Drawable> requestBuilder = d.c.a.b_2.e(viewHolder.flagImage).m(country.imageUrl);
		Helpers.applyRoundedCorners(20, (d.c.a.p.e_2) Helpers.centerCrop(((d.c.a.p.e_2) Helpers.placeholderOptions(R.mipmap.ic_launcher)).f(), true), true,
				requestBuilder).w(viewHolder.flagImage);
		viewHolder.nameText.setText(country.name);
		viewHolder.phoneCodeText.setText(country.phoneCode);
		viewHolder.isoCodeText.setText(country.isoCode);
		// A new listener on every bind captures this holder and this country, so a recycled row
		// reports the country it shows now, not the one it showed before.
		viewHolder.itemView.setOnClickListener(new CountryItemClickListener(this, viewHolder, country));
	}

	@Override
	public int a() {
		// Row count equals countries.size(); an empty list gives no rows.
		return this.countries.size();
	}

	/**
	 * Looks each view up once per inflated row.
	 */
	public class ViewHolder extends RecyclerView.b0 {
		public ImageView flagImage;
		public TextView nameText;
		public TextView phoneCodeText;
		public TextView isoCodeText;
		public View itemView;

		public ViewHolder(View itemView) {
			super(itemView);
			flagImage = itemView.findViewById(R.id.idFlagImage);
			nameText = itemView.findViewById(R.id.idName);
			// The dial code goes into the view with id idDesc and the ISO code into idAuthor.
			phoneCodeText = itemView.findViewById(R.id.idDesc);
			isoCodeText = itemView.findViewById(R.id.idAuthor);
			this.itemView = itemView;
		}
	}
}
