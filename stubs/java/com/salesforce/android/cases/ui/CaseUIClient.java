// Stand-in for the Salesforce Service SDK (com.salesforce.service:case-ui), not the real one.
package com.salesforce.android.cases.ui;

import android.content.Context;
import android.util.Log;

/** A case UI client. There is no case form here: launching only logs it. */
public class CaseUIClient {
    public final CaseUIConfiguration configuration;
    public boolean closed;

    public CaseUIClient(CaseUIConfiguration configuration) {
        this.configuration = configuration;
    }

    public void launch(Context context) {
        Log.i("CaseUIClient", "no case form: " + configuration.caseConfiguration.createCaseActionName);
    }

    public void close() {
        closed = true;
    }
}
