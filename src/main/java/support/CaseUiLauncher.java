package support;

import android.app.Activity;

import com.salesforce.android.cases.ui.CaseUIClient;
import com.salesforce.android.service.common.utilities.control.Async;

/** Launches the case UI from the activity once its client is ready. */
public class CaseUiLauncher implements Async.ResultHandler<CaseUIClient> {
    public final Activity activity;
    public final int kind;

    public CaseUiLauncher(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleResult(Async<?> operation, CaseUIClient client) {
        client.launch(activity);
    }
}
