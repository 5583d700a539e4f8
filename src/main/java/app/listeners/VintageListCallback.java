/*
 * Fills the change-wine list screen from a vintage search response. Each returned vintage is read
 * from the local database and saved there first if missing. The results go into a new sectioned
 * adapter under one section header, while an empty result resets the list header and clears the
 * adapter. Error responses and network failures show the activity's error layout, with texts
 * chosen by status code.
 */
package app.listeners;

import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.feed.VintageAdapter2;
import app.feed.SectionedAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.database.DaoOpenHelper;
import app.support2.FormatUtils;
import app.support2.VintageHelper;

import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * Callback for handling success or error responses for vintage list.
 */
public class VintageListCallback implements Callback<List<VintageBackend>> {
    public final WineListForChangeWine activity;

    public VintageListCallback(final WineListForChangeWine activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final Call<List<VintageBackend>> call, final Response<List<VintageBackend>> response) {
        if (response.isSuccessful()) {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }

            final List<VintageBackend> apiVintages = response.body();
            // Vintages keep the order of the response body, so the list shows them in the order
            // the server returned them.
            final ArrayList<Vintage> vintages = new ArrayList<>();

            // Load each vintage from the database, saving the ones that are missing first.
            DaoOpenHelper.beginTransactionChecked();
            try {
                for (final VintageBackend apiVintage : apiVintages) {
                    // Example: for returned ids 5 and 9 where only 5 is stored, 5 is loaded
                    // directly, while 9 is saved and then loaded again, giving a two-item list.
                    Vintage vintage = DaoOpenHelper.getVintageDao().load(apiVintage.getId());
                    if (vintage == null) {
                        VintageHelper.saveVintage(apiVintage, false);
                        vintage = DaoOpenHelper.getVintageDao().load(apiVintage.getId());
                    }
                    vintages.add(vintage);
                }

                // This follows the begin, mark successful, end pattern. The mark is reached only
                // when every load and save finished without throwing, and endTransaction runs in
                // finally either way.
                DaoOpenHelper.markTransactionSuccessful();
            } finally {
                DaoOpenHelper.endTransaction();
            }

            // A new adapter is built on each successful response, even when no vintages come back.
            activity.sectionedAdapter = new SectionedAdapter(activity);

            if (vintages.size() > 0) {

                final VintageAdapter2 changeWineAdapter = new VintageAdapter2(activity, R.layout.changewinelist_item, vintages);
                // All vintages share one section, titled with the matching-wines string.
                activity.sectionedAdapter.addSection(activity.getString(R.string.matching_wines_caps), changeWineAdapter);

                activity.wineListView.setVisibility(View.VISIBLE);
                activity.emptyTextView.setVisibility(View.GONE);

                if (null != activity.listHeaderView) {
                    // With results, the header separator is hidden if it exists. With none, it is
                    // shown and titled with the section string plus the uppercased search query.
                    final RelativeLayout listHeaderSeprator = activity.listHeaderView.findViewById(R.id.serprator);
                    if (listHeaderSeprator != null) {
                        listHeaderSeprator.setVisibility(View.GONE);
                    }
                }

                activity.wineListView.setAdapter(activity.sectionedAdapter);

                activity.progressBar.setVisibility(View.GONE);
            } else {
                if (null != activity.listHeaderView) {
                    activity.listHeaderView.findViewById(R.id.serprator).setVisibility(View.VISIBLE);
                    final TextView listHeaderTextView = activity.listHeaderView.findViewById(R.id.txtListSeparator);
                    // Example: the query merlot gives the matching-wines string, a space, then
                    // MERLOT, at 12sp.
                    listHeaderTextView.setText(activity.getString(R.string.matching_wines_caps) + " " + activity.searchView.getQuery().toString().toUpperCase());
                    listHeaderTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                activity.progressBar.setVisibility(View.GONE);
                // A null adapter empties the list view. The list and empty text keep whatever
                // visibility they had before.
                activity.wineListView.setAdapter(null);
            }

            // Runs after the branches above. When the screen was opened from
            // CaptureCameraActivity and no vintages were found, it swaps the list for the
            // no-match message.
            if (vintages.isEmpty() && !TextUtils.isEmpty(activity.sourceScreen) && TextUtils.equals(activity.sourceScreen, "CaptureCameraActivity")) {

                // This replaces the empty state with the no-match message. The list hides, and the
                // empty text shows the no-match string, then the uppercased query on a second
                // line, each in a font tag colored from the smoke and smoke_light resources.
                final String query = activity.searchView.getQuery().toString().toUpperCase();
                activity.wineListView.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.emptyTextView.setVisibility(View.VISIBLE);
                final Resources res = activity.getResources();
                final String noMatchTxt = res.getString(R.string.no_wines_found_matching);
                final String textHtml = "<font color=" + FormatUtils.getHexString(activity, R.color.smoke) + ">" + noMatchTxt + "</font>" + "<br><font color=" + FormatUtils.getHexString(activity, R.color.smoke_light) + ">" + query + "</font>";
                activity.emptyTextView.setText(Html.fromHtml(textHtml));
            }
        } else {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
            activity.errorLayout.setVisibility(View.VISIBLE);
            // Status 500 or 503 shows the connectivity title and description. Any other
            // unsuccessful code, such as 404, shows the no-internet texts.
            int statusCode = response.raw().code();
            if (statusCode == 500 || statusCode == 503) {
                activity.errorTitleText.setText(activity.getString(R.string.networkconnectivity_title));
                activity.errorDescriptionText.setText(activity.getString(R.string.networkconnectivity_desc));
            } else {
                activity.errorTitleText.setText(activity.getString(R.string.no_internet_connection));
                activity.errorDescriptionText.setText(activity.getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    @Override
    public void onFailure(final Call<List<VintageBackend>> call, final Throwable error) {

        // A failed call shows the same no-internet texts as non-500/503 error codes, whatever the
        // throwable.
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.errorTitleText.setText(activity.getString(R.string.no_internet_connection));
        activity.errorDescriptionText.setText(activity.getString(R.string.try_again_when_you_are_online));
    }
}
