/*
 * Renders a header row that shows a country's title above its styles and cannot be clicked,
 * reusing a recycled row view when the list passes one in.
 */
package dorvotro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.activities.AllWinesStylesActivity;

import soltator.web.app.R;

/** The header row above one country's styles in the user's style list. */
public class CountryHeaderItem implements ViewRenderer {
    public final AllWinesStylesActivity activity;
    public final String title;
    public final String countryCode;

    public CountryHeaderItem(AllWinesStylesActivity activity, String title, String countryCode) {
        this.activity = activity;
        this.title = title;
        this.countryCode = countryCode;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given; a recycled row keeps its layout and only
        // has its text set again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spacingheader_dorvotro, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtListSeparator)).setText(title);
        return convertView;
    }

    @Override
    public int getViewType() {
        // Type 0, while MoreStylesItem uses 1, so a recycled header view is only handed back to a
        // row of header type.
        return 0;
    }

    @Override
    public boolean isEnabled() {
        // False tells the list adapter that this row is not clickable or selectable.
        return false;
    }
}
