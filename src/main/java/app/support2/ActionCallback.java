/*
 * Declares the callbacks a screen supplies so shared code can toggle visibility, show an error,
 * open a vintage, track an analytics event, deliver an integer result and react to a country
 * change.
 */
package app.support2;

import android.content.Context;

import io.AnalyticsTracker.AnalyticsEvent;

import java.io.Serializable;

public interface ActionCallback {
    void setVisible(boolean visible);

    void showError(String error);

    void openVintage(Context context, long vintageId, String source, int requestCode, boolean expandVcPrices);

    void trackEvent(AnalyticsEvent event, Serializable... args);

    void onResult(Integer result);

    void onCountryChanged(String country);
}
