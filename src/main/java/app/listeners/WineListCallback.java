/*
 * Turns the wines fetched for the change-wine screen into a sectioned list with one section per
 * wine type, placing the current wine's type first. Wines without a type are dropped. Each
 * remaining wine is copied into a SearchWines row and grouped by type in first-seen order. A
 * successful reply shows the list and hides the progress and error views. An unsuccessful reply or
 * a failure hides progress and shows an error message, chosen by status code for unsuccessful
 * replies.
 */
package app.listeners;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.restmanager.jsonModels.SearchWines;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.feed.SearchWineAdapter;
import app.feed.SectionedAdapter;
import app.alrovia.WineTypeLabels;
import soltator.web.app.R;

public class WineListCallback
        implements Callback<List<WineBackend>> {

    public final WineListForChangeWine activity;

    public WineListCallback(WineListForChangeWine activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<WineBackend>> call,
                           Response<List<WineBackend>> response) {
        if (response.isSuccessful()) {
            List<WineBackend> winesResponse = response.body();
            if (winesResponse != null) {
                // LinkedHashMap keeps types in the order they first appear in the reply. That
                // order fixes the order of every section after the first.
                LinkedHashMap<WineType, List<SearchWines>> existingWines
                        = new LinkedHashMap<>();
                for (WineBackend wineLocal : winesResponse) {
                    // A wine with no type is skipped and never appears in any section.
                    if (wineLocal.getType_id() != null) {
                        SearchWines searchWines = new SearchWines();
                        searchWines.wine_id = wineLocal.getId();
                        // A missing winery gives an empty name rather than null. Later code reads
                        // this name from each section's first row.
                        searchWines.winery_name = wineLocal.winery != null
                                ? wineLocal.winery.getName() : "";
                        // The row stores the type's number rather than the type object.
                        searchWines.wine_type = wineLocal.getType_id() == null ? null : wineLocal.getType_id().number();
                        searchWines.wine_name = wineLocal.getName();
                        WineImageBackend image = wineLocal.image;
                        // The medium label image is used only when both the image and its
                        // variations exist; otherwise the label stays null.
                        searchWines.wine_label =
                                image != null && image.variations != null ? image.variations.medium : null;
                        // Each list is created at its type's first wine and receives that wine at
                        // once, so no list in the map is ever empty.
                        if (!existingWines.containsKey
                                (wineLocal.getType_id())) {
                            existingWines.put
                                    (wineLocal.getType_id(),
                                            new ArrayList<>());
                        }
                        existingWines.get
                                (wineLocal.getType_id()).add
                                (searchWines);
                    }
                }
                // Each successful reply with a body builds a new sectioned adapter, replacing the
                // one the activity held.
                activity.sectionedAdapter
                        = new SectionedAdapter(activity);
                // Holds the type of the wine being changed. It comes from the user's vintage when
                // that has a wine, otherwise from the label scan. It stays null when neither has
                // one, and then no key matches it, so no section moves to the front.
                WineType comparedCode = null;
                if (activity.userVintage != null
                        && activity.userVintage.getLocal_vintage() != null
                        && activity.userVintage.getLocal_vintage()
                        .getLocal_wine() != null) {
                    comparedCode = activity.userVintage.getLocal_vintage()
                            .getLocal_wine().getType_id();
                } else if (activity.labelScan != null
                        && activity.labelScan.getVintage() != null
                        && activity.labelScan.getVintage()
                        .getLocal_wine() != null) {
                    comparedCode = activity.labelScan.getVintage()
                            .getLocal_wine().getType_id();
                }
                // The current wine's type goes first
                for (Map.Entry<WineType, List<SearchWines>>
                        wineType : existingWines.entrySet()) {
                    // Types are compared by reference. A match is inserted at index 0 and every
                    // other type is appended. Starting from an empty list, reply types red, white,
                    // rosé with current type white give white, red, rosé.
                    if (wineType.getKey() == comparedCode) {
                        activity.sortedWineTypes.add(0,
                                wineType);
                    } else {
                        activity.sortedWineTypes.add(wineType);
                    }
                }
                // Each section gets its own adapter over that type's rows, with the first row's
                // winery name. get(0) relies on lists never being empty. After the loop,
                // wineAdapter holds the last section's adapter.
                for (Map.Entry<WineType, List<SearchWines>> wineType
                        : activity.sortedWineTypes) {
                    activity.wineAdapter
                            = new SearchWineAdapter(
                            activity,
                            R.layout.changewinelist_item,
                            wineType.getValue(),
                            wineType.getKey(),
                            wineType.getValue().get(0).winery_name);
                    // The section title fills the format string with the type's label in upper
                    // case.
                    String sectionTitle =
                            String.format(activity.getString(R.string.from_same_winery_caps),
                                    WineTypeLabels.getLabel(wineType.getKey(), CoreApplication.appContext).toUpperCase());
                    activity.sectionedAdapter.addSection(
                            sectionTitle,
                            activity.wineAdapter);
                }
            }
            activity.listView.setAdapter(
                    activity.sectionedAdapter);
            activity.errorView.setVisibility(View.GONE);
            activity.progressView.setVisibility(View.GONE);
        } else {
            activity.progressView.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            int code = response.raw().code();
            // Server errors 500 and 503 show the connectivity-problem message. Any other
            // unsuccessful status, such as 404, shows the offline message also used for failures.
            if (code == 500 || code == 503) {
                activity.errorTitle.setText(
                        activity.getString(
                                R.string.networkconnectivity_title));
                activity.errorDescription.setText(
                        activity.getString(
                                R.string.networkconnectivity_desc));
            } else {
                activity.errorTitle.setText(
                        activity.getString(R.string.no_internet_connection));
                activity.errorDescription.setText(
                        activity.getString(
                                R.string.try_again_when_you_are_online));
            }
        }
    }

    @Override
    public void onFailure(Call<List<WineBackend>> call, Throwable t) {
        // A call that fails without a response, such as one with no network, always shows the
        // offline message and hides the progress view.
        activity.progressView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        activity.errorTitle.setText(
                activity.getString(R.string.no_internet_connection));
        activity.errorDescription.setText(
                activity.getString(R.string.try_again_when_you_are_online));
    }
}
