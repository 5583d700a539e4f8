/*
 * Fills the wine-list result screen's reviews-by-vintage map from a server map keyed by vintage
 * id. For each scanned match whose vintage id is a key in the response, that review list is stored
 * under the same id. Failures are ignored.
 */
package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WineListReviewsCallback implements Callback<Map<Long, List<ReviewBackend>>> {
    public final WineListResultActivity activity;

    public WineListReviewsCallback(WineListResultActivity wineListResultActivity) {
        this.activity = wineListResultActivity;
    }

    @Override // app.network.Callback
    public void onFailure(Call<Map<Long, List<ReviewBackend>>> apiCall, Throwable th) {
    }

    @Override // app.network.Callback
    public void onResponse(Call<Map<Long, List<ReviewBackend>>> apiCall, Response<Map<Long, List<ReviewBackend>>> apiResponse) {
        if (apiResponse.isSuccessful()) {
            Map<Long, List<ReviewBackend>> map = apiResponse.body();
            for (MenuScanMatch menuScanMatch : this.activity.matches) {
                // Matches that are null, have no vintage, or have no entry in the response are
                // skipped. Entries already in the activity map for other ids stay as they are.
                if (!(menuScanMatch == null || menuScanMatch.getVintage() == null || map == null || !map.containsKey(menuScanMatch.getVintage().getId()))) {
                    this.activity.reviewsByVintageId.put(menuScanMatch.getVintage().getId(), map.get(menuScanMatch.getVintage().getId()));
                }
            }
        }
    }
}
