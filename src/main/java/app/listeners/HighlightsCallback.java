/*
 * Passes the outcome of a wine highlights request to the buying-options screen, together with the
 * wine and vintage ids it was made for. A successful reply passes its body, while error replies
 * and failures both pass null, so the screen is told once per request either way.
 */
package app.listeners;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HighlightsCallback
        implements Callback<List<WineHighlightBackend>> {

    public final BuyingOptionsActivity activity;

    public final long vintageId;

    public final long wineId;

    public HighlightsCallback(BuyingOptionsActivity activity,
                              long wineId,
                              long vintageId) {
        this.activity = activity;
        this.wineId = wineId;
        this.vintageId = vintageId;
    }

    @Override
    public void onResponse(Call<List<WineHighlightBackend>> call,
                           Response<List<WineHighlightBackend>> response) {
        // The null default covers unsuccessful HTTP statuses. A successful reply whose body is
        // null is also passed on as null.
        List<WineHighlightBackend> data = null;
        if (response.isSuccessful()) {
            data = response.body();
        }
        BuyingOptionsActivity.onHighlightsLoaded(activity, wineId, vintageId, data);
    }

    @Override
    public void onFailure(Call<List<WineHighlightBackend>> call, Throwable t) {
        BuyingOptionsActivity.onHighlightsLoaded(activity, wineId, vintageId, null);
    }
}
