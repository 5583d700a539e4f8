package app.support2;

import android.app.Activity;

import callbacks.CaseFieldsCallback;
import support.CaseUiLauncher;
import app.support.SalesforceSupport;
import chatui.ChatUi;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Opens the Salesforce case form from the given activity.
 */
public final class SupportFormLauncher implements SalesforceSupport.MetadataSink, SalesforceSupport.SubmitHandler {

    public final Activity activity;

    /**
     * Report arguments are always bound to the activity this launcher was built with.
     */
    @Override public void onChatClientReady(ChatUi reportArgs) {
        reportArgs.launch(activity);
    }

    @Override
    public void submit(Map args) {
        CaseFieldsCallback fieldsCallback = new CaseFieldsCallback(args, 1);
        // The case configuration is cached for one day, 86400 seconds.
        long cacheSeconds = TimeUnit.DAYS.toSeconds(1L);
        ge.b_2 caseConfig = new ge.b_2("https://helpdesk.example/support", "New_App_Form_Case", null, cacheSeconds,
                false, fieldsCallback, null, null, null);
        te.a_2 caseUi = te.a_2.b(activity);
        caseUi.b = new androidx.appcompat.app.n_2(caseConfig);
        // drop any client that was built with the previous configuration
        te.b_2 client = caseUi.c;
        if (client != null) {
            client.close();
            caseUi.c = null;
        }
        // The client is requested only after the old one is closed and cleared, so the launcher
        // gets one built from caseConfig.
        lj.a_2<te.b_2> clientResult = te.a_2.b(activity).a();
        CaseUiLauncher launcher = new CaseUiLauncher(activity, 0);
        ((lj.b_2) clientResult).c(launcher);
    }

    /**
     * kind has no effect: both branches store launchedFrom.
     */
    public SupportFormLauncher(Activity launchedFrom, int kind) {
        if (kind != 1) {
            activity =
                    launchedFrom;
            return;
        }
        activity =
                launchedFrom;
    }
}
