/*
 * Handles a positive feedback tap on the match explanation screen. The click queues an
 * MFY_WINE_POS signal with the wine id and the supplied signal map for background sending, shows
 * the thanks message on the activity, and logs a wine screen analytics event that carries the
 * match percentage.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

import io.AnalyticsTracker;
import io.AnalyticsTracker.AnalyticsEvent;

import java.util.Map;

public final class MatchFeedbackClickListener implements View.OnClickListener {
    public final ExplainMatchForYouActivity activity;
    public final long wineId;
    public final Map signalData;
    public final MatchPercentage matchPercentage;

    public MatchFeedbackClickListener(ExplainMatchForYouActivity explainMatchForYouActivity, long wineId, Map map, MatchPercentage matchPercentage) {
        this.activity = explainMatchForYouActivity;
        this.wineId = wineId;
        this.signalData = map;
        this.matchPercentage = matchPercentage;
    }

    @Override
    public final void onClick(View view) {
        ExplainMatchForYouActivity explainMatchForYouActivity = this.activity;
        long wineId = this.wineId;
        Map map = this.signalData;
        MatchPercentage matchPercentage = this.matchPercentage;
        // The signal goes through SendSignalWorker's queue instead of being sent here, so the tap
        // returns at once; matchPercentage must be non-null because its field is read for the
        // analytics call.
        SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.MFY_WINE_POS, Long.valueOf(wineId), map));
        explainMatchForYouActivity.showThanksFeedback();
        AnalyticsTracker.getInstance().track(AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Positive Match feedback", "Match percentage", matchPercentage.matchPercentage);
    }
}
