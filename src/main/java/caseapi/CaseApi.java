package caseapi;

import com.salesforce.android.cases.core.CaseConfiguration;

/**
 * Access to the cases of one case configuration, made by CaseApiClient.Builder.
 */
public class CaseApi {

    public final CaseConfiguration configuration;

    public CaseApi(CaseConfiguration configuration) {
        this.configuration = configuration;
    }
}
