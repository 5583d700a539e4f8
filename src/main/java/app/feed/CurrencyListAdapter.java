/*
 * Fills a list with one row per Currency, showing its localised name with the code in brackets and
 * a checkmark on the row whose code matches selectedCode. getView reuses or inflates a row, caches
 * its views in a CurrencyRowHolder tag, then resets divider margins and padding by position before
 * setting text and icon.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.views.ViewUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Currency;

import soltator.web.app.R;

public class CurrencyListAdapter extends BaseAdapter {

	public Context c;
	public ArrayList<Currency> currencies = new ArrayList<Currency>();
	/**
	 * Compared case-insensitively with each row's code; it must be assigned before the first
	 * getView call, since equalsIgnoreCase is called on it.
	 */
	public String selectedCode;
	public int bottomPadding;
	public int sideMargin;

	/**
	 * Example: name "Euro" and code "EUR" give "Euro (EUR)".
	 */
	public CharSequence formatNameWithCode(String name, String currencyCode) {

		return name + " (" + currencyCode + ")";
	}

	public CurrencyListAdapter(Context c, ArrayList<Currency> currencies) {
		super();
		this.c = c;
		this.currencies = currencies;
		float pixel = 1f;
		// 1 dp in whole pixels is the padding under the last row; 15 dp below is the side inset of
		// the dividers.
		bottomPadding = (int) ViewUtils.dipToPixelNew(this.c, pixel);
		float pixel_side_margin = 15f;
		sideMargin = (int) ViewUtils.dipToPixelNew(this.c, pixel_side_margin);
	}

	@Override
	public int getCount() {

		return currencies.size();
	}

	@Override
	public Object getItem(int position) {

		return currencies.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Keeps the row's views and their LayoutParams so margins can be edited in place on recycled
	 * rows.
	 */
	public static class CurrencyRowHolder {
		public TextView nameView;

		public View topDivider;
		public LinearLayout.LayoutParams topDividerParams;

		public View bottomDivider;
		public LinearLayout.LayoutParams bottomDividerParams;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		CurrencyRowHolder rowHolder = null;

		// Get the view for the cell or get the holder, or create a view and holder if they do not exist.
		if (view == null || view.getTag() == null) {
			// A recycled view without a tag is re-inflated, so every returned view carries a
			// holder.
			LayoutInflater mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(R.layout.select_currency_item, null);
			rowHolder = new CurrencyRowHolder();
			rowHolder.nameView = (TextView) view.findViewById(R.id.txtCurrencyName);

			rowHolder.topDivider = view.findViewById(R.id.divider1);
			rowHolder.bottomDivider = view.findViewById(R.id.divider2);

			rowHolder.topDividerParams = (LinearLayout.LayoutParams) rowHolder.topDivider.getLayoutParams();
			rowHolder.bottomDividerParams = (LinearLayout.LayoutParams) rowHolder.bottomDivider.getLayoutParams();

			view.setTag(rowHolder);
		} else {
			rowHolder = (CurrencyRowHolder) view.getTag();
		}

		// Fix dividers to take side margins into account.
		rowHolder.topDividerParams.setMargins(sideMargin, 0, sideMargin, 0);
		// Margins are restored on every call because a recycled row may still hold the zero
		// margins of a first or last row.
		rowHolder.bottomDividerParams.setMargins(sideMargin, 0, sideMargin, 0);

		// Take away the side margins (last and first item)
		if (position == 0) {
			rowHolder.topDividerParams.setMargins(0, 0, 0, 0);
		}
		// The last row gets bottom padding and a full-width bottom divider; in a one-item list
		// both edge cases apply. Other rows clear padding a recycled last row might carry.
		if (position == this.getCount() - 1) {
			view.setPadding(0, 0, 0, bottomPadding);
			rowHolder.bottomDividerParams.setMargins(0, 0, 0, 0);
		} else {
			view.setPadding(0, 0, 0, 0);
		}
		// Reassigning the params makes the changed margins take effect.
		rowHolder.topDivider.setLayoutParams(rowHolder.topDividerParams);
		rowHolder.bottomDivider.setLayoutParams(rowHolder.bottomDividerParams);

		// Fill in details.
		Currency currency = currencies.get(position);
		String code = currency.getCurrencyCode();
		String name = currency.getDisplayName(CoreApplication.locale);

		// If the row is the currently selected, draw a checkmark next to it.
		if (selectedCode.equalsIgnoreCase(code)) {
			rowHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(c, R.drawable.icon_checkmark), null);
		} else {
			rowHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}

		rowHolder.nameView.setText(formatNameWithCode(name, code));

		return view;
	}
}
