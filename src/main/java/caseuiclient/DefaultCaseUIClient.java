/*
 * Holds what it is built with, a context, a UI configuration, a case API and components, and
 * drives one library CaseUIClient. initialize creates that client from the configuration and
 * launches it on the given host; close closes it only after initialize has run, since uiClient
 * stays null until then.
 */
package caseuiclient;

import android.content.Context;

import com.salesforce.android.cases.ui.CaseUIConfiguration;

import app.caseui.CaseUIClient;
import caseapi.CaseApi;
import result.Result;

/**
 * The case UI client built by CaseUIManager: it opens the case screens of its configuration.
 */
public class DefaultCaseUIClient implements CaseUIClient {

    public final Context context;
    public final CaseUIConfiguration configuration;
    public final CaseApi caseApi;
    public final Result components;
    /**
     * Written with its full name because the imported app interface has the same simple name
     * CaseUIClient.
     */
    public com.salesforce.android.cases.ui.CaseUIClient uiClient;

    public DefaultCaseUIClient(Context context, CaseUIConfiguration configuration, CaseApi caseApi, Result components) {
        this.context = context;
        this.configuration = configuration;
        this.caseApi = caseApi;
        this.components = components;
    }

    @Override
    public void initialize(Context hostActivity) {
        uiClient = new com.salesforce.android.cases.ui.CaseUIClient(configuration);
        uiClient.launch(hostActivity);
    }

    @Override
    public void close() {
        if (uiClient != null) {
            uiClient.close();
        }
    }
}
