package sync;

import java.util.Locale;

import model.CaseListDescription;

import response.CaseDescribeResponse;

import functions.Mapper;

/**
 * Turns a list view describe into its scope and the filter that follows "FROM Case" in its query.
 */
public class CaseDescribeMapper implements Mapper {
    public final RequestContext context;

    public CaseDescribeMapper(RequestContext context) {
        this.context = context;
    }

    @Override
    public Object apply(Object input) {
        CaseDescribeResponse response = (CaseDescribeResponse) input;
        String filter = "";
        if (response.query != null) {
            int from = response.query.toUpperCase(Locale.US).indexOf("FROM CASE");
            if (from >= 0) {
                filter = response.query.substring(from + "FROM CASE".length()).trim();
            }
        }
        return new CaseListDescription(response.scope, filter);
    }
}
