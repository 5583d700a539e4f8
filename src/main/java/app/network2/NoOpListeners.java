package app.network2;

import android.content.Context;

import java.io.Serializable;

import io.AnalyticsTracker.AnalyticsEvent;
import app.support2.ActionCallback;

/**
 * The application module of the component: it provides the application-wide ActionCallback, a
 * listener that ignores every call (screens that host an action give their own).
 */
public class NoOpListeners {

    public static class NoOpListener implements ActionCallback {

        @Override
        public void setVisible(boolean visible) {
        }

        @Override
        public void showError(String error) {
        }

        @Override
        public void openVintage(Context context, long vintageId, String source, int requestCode, boolean expandVcPrices) {
        }

        @Override
        public void trackEvent(AnalyticsEvent event, Serializable... args) {
        }

        @Override
        public void onResult(Integer result) {
        }

        @Override
        public void onCountryChanged(String country) {
        }
    }
}
