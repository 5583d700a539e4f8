package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.AllRegionalStylesForCountry;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.elbevik.activities.StylePageDetailActivity;

/**
 * Opens the style page for a clicked regional style.
 */
public class RegionalStyleClickListener implements AdapterView.OnItemClickListener {
    public final AllRegionalStylesForCountry country;

    public RegionalStyleClickListener(AllRegionalStylesForCountry country) {
        this.country = country;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Negative positions are ignored.
        if (i >= 0) {
            // The item is read from stylesListView's adapter, not from the adapterView argument.
            // Items that are not UserDorvoTro open nothing.
            Object item = country.stylesListView.getAdapter().getItem(i);
            if (item != null && (item instanceof UserDorvoTro)) {
                UserDorvoTro userDorvoTro = (UserDorvoTro) item;
                Intent intent = new Intent(country, StylePageDetailActivity.class);
                // The opened page gets the style id as object_id and this screen's name as from.
                intent.putExtra("object_id", userDorvoTro.getStyle_id());
                intent.putExtra("from", "AllRegionalStylesForCountry");
                country.startActivity(intent);
            }
        }
    }
}
