package app.support2;

import app.dispatch2.Dispatcher;
import realtime.ApiError;
import realtime.ResponseCallback;
import survey.TriggerStrategy;

public class SurveyConfigHandler implements ResponseCallback {

    public final CensusSurveyManager manager;
    public final TriggerStrategy config;

    public SurveyConfigHandler(CensusSurveyManager manager, TriggerStrategy config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public void onLoad(ApiError error) {
        // Errors are ignored
    }

    @Override
    public void onResponse(Dispatcher configDispatcher) {
        TriggerStrategy config = this.config;
        androidx.emoji2.text.e_2 task = new androidx.emoji2.text.e_2(this, configDispatcher, config);
        new Thread(task).start();
    }
}
