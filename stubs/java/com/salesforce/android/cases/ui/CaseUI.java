// Stand-in for the Salesforce Service SDK (com.salesforce.service:case-ui), not the real one.
package com.salesforce.android.cases.ui;

import android.content.Context;

import com.salesforce.android.service.common.utilities.control.Async;

/** The case UI of the application: its configuration and the client built from it. */
public class CaseUI {
    public static CaseUI instance;
    public CaseUIConfiguration configuration;
    public CaseUIClient client;

    public static synchronized CaseUI with(Context context) {
        if (instance == null) {
            instance = new CaseUI();
        }
        return instance;
    }

    /** The client, built from the configuration on first use; fails while there is no configuration. */
    public Async<CaseUIClient> uiClient() {
        if (configuration == null) {
            return Async.error(new IllegalStateException("CaseUI is not configured"));
        }
        if (client == null) {
            client = new CaseUIClient(configuration);
        }
        return Async.result(client);
    }
}
