/*
 * Opens ExplainMarketPricePopupActivity from the vintage details screen. The work is done in
 * onDebouncedClick, the method this class overrides from DebouncedClickListener.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ExplainMarketPricePopupActivity;
import com.soltator.activities.VintageDetailsActivity;

import app.core.DebouncedClickListener;

public class MarketPriceInfoClickListener extends DebouncedClickListener {
    public final VintageDetailsActivity activity;

    public MarketPriceInfoClickListener(VintageDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // The intent's package context is the base context, but the activity itself starts it, so
        // no new-task flag is needed.
        activity.startActivity(new Intent(activity.getBaseContext(), ExplainMarketPricePopupActivity.class));
    }
}
