/*
 * Handles a debounced tap on the help action of UnmatchedPreviewActivity. It logs an analytics
 * event carrying the value stored under "API - Match status" in EventTracker.eventCounts, then
 * opens a customer-service FAQ deep link through a VIEW intent.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soltator.activities.UnmatchedPreviewActivity;

import app.core.DebouncedClickListener;
import app.core.EventTracker;
import io.AnalyticsTracker;

import java.io.Serializable;
import java.util.HashMap;

public class NonMatchHelpClickListener extends DebouncedClickListener {
    public final UnmatchedPreviewActivity activity;

    public NonMatchHelpClickListener(UnmatchedPreviewActivity unmatchedPreviewActivity, long j) {
        // j is handed to DebouncedClickListener as its debounce setting.
        super(j);
        this.activity = unmatchedPreviewActivity;
    }

    @Override
    public void onDebouncedClick(View view) {
        HashMap hashMap = (HashMap) EventTracker.eventCounts;
        // The value is whatever EventTracker stored under that key, or null if the key is absent.
        Serializable[] params = {"API - Match status", (Serializable) hashMap.get("API - Match status")};
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_ANALYZING_FEEDBACK_HELP, params);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("examplecustomerservice://faq?article=NON_MATCH_SCANNING"));
        this.activity.startActivity(intent);
    }
}
