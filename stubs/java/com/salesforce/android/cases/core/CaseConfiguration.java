// Stand-in for the Salesforce Service SDK (com.salesforce.service:cases), not the real one.
package com.salesforce.android.cases.core;

import java.util.Map;

/** Where the case form lives and the values it starts with. Reaches no server. */
public class CaseConfiguration {
    public final String communityUrl;
    public final String createCaseActionName;
    public final String caseListName;
    public final long cacheSeconds;
    public final boolean anonymous;
    public final FieldValues fieldValues;

    public CaseConfiguration(String communityUrl, String createCaseActionName, String caseListName, long cacheSeconds,
                             boolean anonymous, FieldValues fieldValues, String a, String b, String c) {
        this.communityUrl = communityUrl;
        this.createCaseActionName = createCaseActionName;
        this.caseListName = caseListName;
        this.cacheSeconds = cacheSeconds;
        this.anonymous = anonymous;
        this.fieldValues = fieldValues;
    }

    /** Gives the values the case form is filled with. */
    public interface FieldValues {
        Map<String, Object> getFieldValues();
    }
}
