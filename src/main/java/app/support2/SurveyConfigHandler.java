/*
 * One-shot Firebase value listener that reuses the trigger handling of SurveyTriggerHandler. Each
 * snapshot is passed to SurveyTriggerHandler.handle on a new background thread. A cancelled read
 * is ignored, so no survey is shown for it.
 */
package app.support2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import survey.TriggerStrategy;

public class SurveyConfigHandler implements ValueEventListener {

    public final CensusSurveyManager manager;
    public final TriggerStrategy config;

    public SurveyConfigHandler(CensusSurveyManager manager, TriggerStrategy config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Errors are ignored
    }

    @Override
    public void onDataChange(DataSnapshot configDispatcher) {
        TriggerStrategy config = this.config;
        Runnable task = () -> SurveyTriggerHandler.handle(manager, configDispatcher, config);
        new Thread(task).start();
    }
}
