/*
 * Receives the vintages fetched for the selection editor, adds their grape ids to the activity's
 * grapeIds, then shows the selection. Loading is cleared first on both success and failure, and
 * both paths end in the same showSelection call.
 */
package app.callbacks;

import com.soltator.elbevik.activities.EditYourSelectionActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditSelectionGrapesCallback implements Callback<Map<String, VintageBackend>> {
    public final EditYourSelectionActivity activity;

    public EditSelectionGrapesCallback(EditYourSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Map<String, VintageBackend>> call, Response<Map<String, VintageBackend>> response) {
        activity.setLoading(false);
        // An unsuccessful response or empty body adds nothing, and vintages that lack a wine or a
        // grape list are skipped.
        if (response.isSuccessful() && response.body() != null) {
            for (VintageBackend vintage : response.body().values()) {
                if (vintage.wine != null && vintage.wine.grapes != null) {
                    activity.grapeIds.addAll(vintage.wine.grapes);
                }
            }
        }
        EditYourSelectionActivity.showSelection(activity, activity.primarySelection, activity.secondarySelection, activity.grapeIds);
    }

    @Override
    public void onFailure(Call<Map<String, VintageBackend>> call, Throwable throwable) {
        activity.setLoading(false);
        // A failed request still shows the selection, using whatever grapeIds already holds.
        EditYourSelectionActivity.showSelection(activity, activity.primarySelection, activity.secondarySelection, activity.grapeIds);
    }
}
