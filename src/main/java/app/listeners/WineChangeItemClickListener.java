/*
 * Handles a pick in the change-wine list and either returns the choice to the caller or moves on
 * to vintage selection. A search result is returned at once with its wine id and a year. A Vintage
 * row is first stored on the activity, and is saved locally when it is a backend object. The
 * screen then returns directly if the user vintage already has a year; otherwise it opens
 * SelectVintageActivity for a result. Items of any other type are ignored.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.SearchWines;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.support2.VintageHelper;

public class WineChangeItemClickListener implements AdapterView.OnItemClickListener {
    public final WineListForChangeWine activity;

    public WineChangeItemClickListener(WineListForChangeWine activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        Object object = parent.getItemAtPosition(position);
        // May be null. It is the fallback year for search results, and it is forwarded to vintage
        // selection only when non-empty.
        String vintageIntent = activity.getIntent().getStringExtra("vintage_name");
        if (object instanceof SearchWines) {
            SearchWines item = (SearchWines) object;
            activity.wineId = item.wine_id;
            Intent intent = new Intent();
            // A user vintage with a local vintage, when present, supplies the year in place of the
            // "vintage_name" extra.
            intent.putExtra("vintage_year", activity.userVintage != null && activity.userVintage.getLocal_vintage() != null ? activity.userVintage.getLocal_vintage().getYear() : vintageIntent);
            intent.putExtra("wine_id", activity.wineId);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.supportFinishAfterTransition();
        } else if (object instanceof Vintage) {
            if (object instanceof VintageBackend) {
                VintageBackend vintage = (VintageBackend) object;
                activity.vintage = vintage;
                // Backend objects are saved through VintageHelper before use; plain Vintage rows
                // are kept as they are.
                VintageHelper.saveVintage(vintage, false);
            } else {
                activity.vintage = (Vintage) object;
            }

            // Unlike the search-result branch, this one needs a non-empty year before returning
            // directly; otherwise vintage selection opens.
            if (activity.userVintage != null && activity.userVintage.getLocal_vintage() != null && !TextUtils.isEmpty(activity.userVintage.getLocal_vintage().getYear())) {
                Intent intent = new Intent();
                intent.putExtra("vintage_year", activity.userVintage.getLocal_vintage().getYear());
                // Here the wine id comes from the chosen vintage, not from a search result.
                intent.putExtra("wine_id", activity.vintage.getWine_id());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.supportFinishAfterTransition();
            } else {
                Intent intent = new Intent(activity, SelectVintageActivity.class);
                if (!TextUtils.isEmpty(vintageIntent))
                    intent.putExtra("vintage_name", vintageIntent);
                intent.putExtra("from", "WineListForChangeWine");
                // The mask id is sent only when the caller set ARG_HANDLE_VINTAGE_MASK and a
                // vintage is present.
                if (activity.getIntent().getBooleanExtra("ARG_HANDLE_VINTAGE_MASK", false) && activity.vintage != null) {
                    intent.putExtra("ARG_VINTAGE_ID_FOR_MASK", activity.vintage.getId());
                }

                intent.putExtra("VINTAGE_TYPE",
                        activity.vintage != null && activity.vintage.getLocal_wine() != null ? activity.vintage.getLocal_wine().getVintage_type() : null);

                // Request code 2 identifies the SelectVintageActivity result when it comes back to
                // this activity.
                activity.startActivityForResult(intent, 2);
            }
        }
    }
}
