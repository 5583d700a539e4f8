/*
 * Handles a tap on one of the answer buttons of a preference suggestion card. The position chosen
 * at construction picks the answer: 0 sends the suggestion's negative signal, 1 sends no signal,
 * and any other value sends the positive signal. Every answer logs the tap, tracks an analytics
 * event naming the answer, records flipper index 1 on the suggestion and flips the card's view to
 * its second child.
 */
package app.market.sections;

import android.view.View;

import com.soltator.jsonModels.SignalInput;
import com.soltator.workers.SendSignalWorker;

import app.support2.DebugLog;
import app.model.SectionType;
import io.AnalyticsTracker;

public final class PreferenceSuggestionClickListener implements View.OnClickListener {
    /**
     * All four fields are set once in the constructor, and the position alone decides which answer
     * each tap sends.
     */
    public final PreferenceSuggestionsBinder band;
    public final PreferenceSuggestionsBinder.PreferenceSuggestion holder;
    public final PreferenceSuggestionsBinder.PreferenceSuggestionsViewHolder flipperHolder;
    public final int position;

    public PreferenceSuggestionClickListener(PreferenceSuggestionsBinder preferenceSuggestionsBinder, PreferenceSuggestionsBinder.PreferenceSuggestion preferenceSuggestion, PreferenceSuggestionsBinder.PreferenceSuggestionsViewHolder preferenceSuggestionsViewHolder, int i) {
        this.position = i;
        this.band = preferenceSuggestionsBinder;
        this.holder = preferenceSuggestion;
        this.flipperHolder = preferenceSuggestionsViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0: negative, 1: unsure, anything else: positive preference.
        switch (this.position) {
            case 0:
                PreferenceSuggestionsBinder.PreferenceSuggestion preferenceSuggestion = this.holder;
                PreferenceSuggestionsBinder.PreferenceSuggestionsViewHolder preferenceSuggestionsViewHolder = this.flipperHolder;
                DebugLog.Event.PREFERENCE_BUTTON_TAPPED.log(SectionType.PREFERENCE_SUGGESTIONS);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Negative Preference");
                // The signal is queued through the worker rather than sent here. It pairs the
                // negative signal with the suggestion's object id, boxed as a Long.
                SendSignalWorker.enqueueSignal(new SignalInput(preferenceSuggestion.negativeSignal, Long.valueOf(preferenceSuggestion.backend.objectId)));
                // Storing the index on the suggestion as well as flipping the view keeps the model
                // and the shown child in step.
                preferenceSuggestion.flipperIndex = 1;
                preferenceSuggestionsViewHolder.flipper.setDisplayedChild(1);
                return;
            case 1:
                PreferenceSuggestionsBinder.PreferenceSuggestion preferenceSuggestion2 = this.holder;
                PreferenceSuggestionsBinder.PreferenceSuggestionsViewHolder preferenceSuggestionsViewHolder2 = this.flipperHolder;
                DebugLog.Event.PREFERENCE_BUTTON_TAPPED.log(SectionType.PREFERENCE_SUGGESTIONS);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Unsure Preference");
                // An unsure answer only flips the card; no signal is queued for it.
                preferenceSuggestion2.flipperIndex = 1;
                preferenceSuggestionsViewHolder2.flipper.setDisplayedChild(1);
                return;
            // Any position other than 0 or 1, for example 2, counts as a positive answer.
            default:
                PreferenceSuggestionsBinder.PreferenceSuggestion preferenceSuggestion3 = this.holder;
                PreferenceSuggestionsBinder.PreferenceSuggestionsViewHolder preferenceSuggestionsViewHolder3 = this.flipperHolder;
                DebugLog.Event.PREFERENCE_BUTTON_TAPPED.log(SectionType.PREFERENCE_SUGGESTIONS);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Positive Preference");
                SendSignalWorker.enqueueSignal(new SignalInput(preferenceSuggestion3.positiveSignal, Long.valueOf(preferenceSuggestion3.backend.objectId)));
                preferenceSuggestion3.flipperIndex = 1;
                preferenceSuggestionsViewHolder3.flipper.setDisplayedChild(1);
                return;
        }
    }
}
