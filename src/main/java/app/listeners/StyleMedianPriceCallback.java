/*
 * Receives the style median price for the vintage details screen, stores it on the activity, then
 * shows the highlights. An unsuccessful response or a network failure still shows the highlights,
 * and the stored price is left unchanged.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.support2.WineHighlights;

public class StyleMedianPriceCallback implements Callback<StyleMedianPriceBackend> {
  public final VintageDetailsActivity activity;

  public StyleMedianPriceCallback(VintageDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Call<StyleMedianPriceBackend> call, Response<StyleMedianPriceBackend> response) {
    // Any exception thrown while handling the response on this thread is logged and goes no
    // further.
    try {
      if (response.isSuccessful()) {
        activity.styleMedianPrice = response.body();
        // When the vintage counts as good value against the median price, showHighlights runs on a
        // new thread; otherwise it runs on the callback's thread.
        if (WineHighlights.isGoodValue(activity.vintage, activity.styleMedianPrice)) {
          new Thread(() -> VintageDetailsActivity.showHighlights(activity)).start();
        } else {
          VintageDetailsActivity.showHighlights(activity);
        }
      } else {
        VintageDetailsActivity.showHighlights(activity);
      }
    } catch (Exception e) {
      Log.e("StyleMedianPriceCallback", "Failed to handle style median price response", e);
    }
  }

  @Override
  public void onFailure(Call<StyleMedianPriceBackend> call, Throwable throwable) {
    // A network error still shows the highlights with the price already stored.
    VintageDetailsActivity.showHighlights(activity);
  }
}
