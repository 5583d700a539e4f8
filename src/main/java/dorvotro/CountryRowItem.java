package dorvotro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Country;

import soltator.web.app.R;

/**
 * A country row of a country list; the row of the already chosen country shows as selected.
 */
public class CountryRowItem implements ViewRenderer {

	public static final int VIEW_TYPE = 1;

	public final Context context;
	public final Country country;

	/** The code of the country chosen before, or null. */
	public String selectedCountry;

	public CountryRowItem(Context context, Country country) {
		this.context = context;
		this.country = country;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_country_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.txtCountry)).setText(country.getName());
		convertView.setSelected(selectedCountry != null && selectedCountry.equalsIgnoreCase(country.getCode()));
		return convertView;
	}

	@Override
	public int getViewType() {
		return VIEW_TYPE;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
