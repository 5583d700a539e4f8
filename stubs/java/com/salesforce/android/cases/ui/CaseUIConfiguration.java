// Stand-in for the Salesforce Service SDK (com.salesforce.service:case-ui), not the real one.
package com.salesforce.android.cases.ui;

import com.salesforce.android.cases.core.CaseConfiguration;

/** The case UI's configuration: the case configuration it shows. */
public class CaseUIConfiguration {
    public final CaseConfiguration caseConfiguration;

    public CaseUIConfiguration(CaseConfiguration caseConfiguration) {
        this.caseConfiguration = caseConfiguration;
    }
}
