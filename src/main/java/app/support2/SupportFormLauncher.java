/*
 * Connects SalesforceSupport callbacks to the case form and chat screens of one activity. submit
 * turns the captured field map into a fresh case configuration and discards any client built for
 * the previous one. It then requests a new client and hands the result to a CaseUiLauncher.
 */
package app.support2;

import android.app.Activity;

import callbacks.CaseFieldsCallback;
import support.CaseUiLauncher;
import app.support.SalesforceSupport;
import chatui.ChatUi;
import com.salesforce.android.cases.core.CaseConfiguration;
import com.salesforce.android.cases.ui.CaseUI;
import com.salesforce.android.cases.ui.CaseUIClient;
import com.salesforce.android.cases.ui.CaseUIConfiguration;
import com.salesforce.android.service.common.utilities.control.Async;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Opens the Salesforce case form from the given activity.
 */
public final class SupportFormLauncher implements SalesforceSupport.MetadataSink, SalesforceSupport.SubmitHandler {

    public final Activity activity;

    /**
     * Starts the chat UI from the activity given at construction.
     */
    @Override public void onChatClientReady(ChatUi reportArgs) {
        reportArgs.launch(activity);
    }

    @Override
    public void submit(Map args) {
        CaseFieldsCallback fieldsCallback = new CaseFieldsCallback(args, 1);
        // The configuration's cache lifetime is one day, 86400 seconds.
        long cacheSeconds = TimeUnit.DAYS.toSeconds(1L);
        CaseConfiguration caseConfig = new CaseConfiguration("https://helpdesk.example/support", "New_App_Form_Case", null, cacheSeconds,
                false, fieldsCallback, null, null, null);
        CaseUI caseUi = CaseUI.with(activity);
        caseUi.configuration = new CaseUIConfiguration(caseConfig);
        // drop any client that was built with the previous configuration
        CaseUIClient client = caseUi.client;
        if (client != null) {
            client.close();
            caseUi.client = null;
        }
        Async<CaseUIClient> clientResult = CaseUI.with(activity).uiClient();
        CaseUiLauncher launcher = new CaseUiLauncher(activity, 0);
        clientResult.onResult(launcher);
    }

    /**
     * Both branches store launchedFrom, so kind does not change the object built.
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
