package app.support2;

import app.dispatch2.Dispatcher;
import realtime.ApiError;
import realtime.ResponseCallback;
import survey.TriggerStrategy;

/**
 * Listener for the survey trigger config. Each response is handled on a new thread; load errors
 * are dropped, so a failed load shows no survey.
 */
public class SurveyTriggerHandler implements ResponseCallback {

    public final CensusSurveyManager manager;
    public final TriggerStrategy config;

    public SurveyTriggerHandler(CensusSurveyManager manager, TriggerStrategy config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public void onLoad(ApiError error) {
        // Errors are ignored
    }

    @Override
    public void onResponse(Dispatcher triggerDispatcher) {
        TriggerStrategy config = this.config;
        androidx.emoji2.text.e_2 task = new androidx.emoji2.text.e_2(this, triggerDispatcher, config);
        new Thread(task).start();
    }
}
