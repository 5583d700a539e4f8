/*
 * Tracks an analytics event naming the selected wine, then opens vintage details for the clicked
 * similar vintage from the adapter's activity. The row's bottle view is passed as the shared view
 * and WINE_PAGE_RECOMMENDED_VINTAGES as the source screen.
 */
package app.click;

import android.view.View;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.io.Serializable;

import app.support2.ActivitySource;
import app.support2.VintageDetailsIntentBuilder;
import io.AnalyticsTracker;

public class SimilarWineClickListener implements View.OnClickListener {
    public final BuySimilarWinesAdapter.VintageAdapter holder;
    public final String selectedWine;
    public final Vintage vintage;
    public final BuySimilarWinesAdapter.VintageAdapter.VintageHolder item;

    public SimilarWineClickListener(BuySimilarWinesAdapter.VintageAdapter holder, String selectedWine, Vintage vintage, BuySimilarWinesAdapter.VintageAdapter.VintageHolder viewHolder) {
        this.holder = holder;
        this.selectedWine = selectedWine;
        this.vintage = vintage;
        this.item = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The array holds key-value pairs in order: "Type" maps to "New similar wines" and
        // "Selected wine" maps to selectedWine.
        Serializable[] serializables = {"Type", "New similar wines", "Selected wine", this.selectedWine};
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_SIMILAR_WINES_WINE, serializables);
        // The launching activity is reached through the VintageAdapter's own adapter field.
        BaseActivity activity = this.holder.adapter.activity;
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.withVintageId(this.vintage.getId());
        // Both the vintage and the holder are fixed at construction, so each bound row needs its
        // own listener to point at the right bottle view.
        builder.sharedView = this.item.bottle;
        builder.fromScreen = ActivitySource.WINE_PAGE_RECOMMENDED_VINTAGES;
        builder.launch();
    }
}
