/*
 * Renders a separator row that shows a title above the rows of its section and cannot be clicked.
 */
package dorvotro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import soltator.web.app.R;

/**
 * A header row of a list, e.g. the first letter of the countries below it.
 */
public class SectionHeaderItem implements ViewRenderer {

	/**
	 * Type 0, while CountryRowItem uses 1, so a recycled view goes only to a row of the same kind.
	 */
	public static final int VIEW_TYPE = 0;

	public final Context context;
	public final String title;

	public SectionHeaderItem(Context context, String title) {
		this.context = context;
		this.title = title;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when there is no recycled view; otherwise only the title text is
			// replaced.
			convertView = inflater.inflate(R.layout.list_seperator, parent, false);
		}
		((TextView) convertView.findViewById(R.id.txtListSeparator)).setText(title);
		return convertView;
	}

	@Override
	public int getViewType() {
		return VIEW_TYPE;
	}

	@Override
	public boolean isEnabled() {
		// Headers report false, so the list does not treat them as clickable.
		return false;
	}
}
