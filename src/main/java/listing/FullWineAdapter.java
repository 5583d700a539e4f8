/*
 * Shows search hits with a larger row: the base label picture and name, plus a details line. The
 * line is built from the stored vintage's year and rating average.
 */
package listing;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

import app.adapter.AdapterConfig;
import search.SearchResult;
import searchitems.SearchItem;
import soltator.web.app.R;

/**
 * The search hits in the full mode: label picture, name, and the year and average rating of a
 * stored vintage.
 */
public class FullWineAdapter extends WineListAdapter {

    public FullWineAdapter(AdapterConfig host, AppCompatActivity activity, List<SearchItem> items, String query, boolean collapsible) {
        super(host, activity, items, query, collapsible);
    }

    @Override
    public int rowLayout() {
        // The inflated layout must contain search_result_details, which bindDetails looks up on
        // every bind.
        return R.layout.search_result_full_item;
    }

    @Override
    public void bindDetails(SearchResult row) {
        // The label picture is bound first by the base class, which also reads row.vintage.
        super.bindDetails(row);
        TextView details = row.itemView.findViewById(R.id.search_result_details);
        Vintage vintage = row.vintage;
        // A row without a stored vintage hides the line; rows are reused, so this must also undo a
        // line shown for an earlier hit.
        if (vintage == null) {
            details.setVisibility(View.GONE);
            return;
        }
        // Starts from the year, or from empty text when the year is missing.
        StringBuilder text = new StringBuilder(vintage.getYear() != null ? vintage.getYear() : "");
        if (vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_average() != null) {
            // The separator goes in only after a year; year 2015 with average 3.87 gives "2015 ·
            // 3.9", no year gives "3.9". Locale.US keeps a point as the decimal mark.
            text.append(text.length() > 0 ? " · " : "").append(String.format(java.util.Locale.US, "%.1f", vintage.getLocal_statistics().getRatings_average()));
        }
        details.setText(text);
        details.setVisibility(View.VISIBLE);
    }
}
