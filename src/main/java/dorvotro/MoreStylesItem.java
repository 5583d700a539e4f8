/*
 * Renders the row that offers a country's further styles and is its own click listener. A tap
 * starts StyleBrowserActivity from the held activity, passing the country code and the calling
 * screen's name as extras.
 */
package dorvotro;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.elbevik.activities.StyleBrowserActivity;

import soltator.web.app.R;

/** The "more" row after a country's first three styles; a tap opens the style browser. */
public class MoreStylesItem implements ViewRenderer, View.OnClickListener {
    public final AllWinesStylesActivity activity;
    public final String countryCode;

    public MoreStylesItem(AllWinesStylesActivity activity, String countryCode) {
        this.activity = activity;
        this.countryCode = countryCode;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_more, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(R.string.more_styles);
        // The listener is set again on each call, so a recycled view always opens this item's
        // country rather than the one it showed before.
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public int getViewType() {
        // Type 1, different from the country header's 0, so the list never reuses a header view
        // for this row.
        return 1;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, StyleBrowserActivity.class);
        intent.putExtra("country", countryCode);
        intent.putExtra("from", "AllWinesStylesActivity");
        activity.startActivity(intent);
    }
}
