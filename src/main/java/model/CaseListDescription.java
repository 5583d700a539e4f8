package model;

import app.filter.FilterSelection;

/**
 * The description of a list view: its scope and the condition that selects its cases.
 */
public class CaseListDescription extends FilterSelection {
    public CaseListDescription(String scope, String filterCondition) {
        super(scope, filterCondition);
    }
}
