/*
 * Walks the layout's rows, each row's items and each item's components, collecting one field per
 * component that has details. The name and type come from the details, while the label and
 * required flag come from the enclosing item. The record keeps the response's name.
 */
package sync;

import java.util.ArrayList;
import java.util.List;

import model.CaseLayoutRecord;

import response.CaseLayoutResponse;

import functions.Mapper;

/**
 * Turns a quick action describe into the list of its form fields.
 */
public class CaseLayoutMapper implements Mapper {
    public final RequestContext context;

    public CaseLayoutMapper(RequestContext context) {
        this.context = context;
    }

    @Override
    public Object apply(Object input) {
        CaseLayoutResponse response = (CaseLayoutResponse) input;
        List<CaseLayoutRecord.Field> fields = new ArrayList<>();
        // With no layout or no rows, the field list stays empty.
        if (response.layout != null && response.layout.layoutRows != null) {
            for (CaseLayoutResponse.Row row : response.layout.layoutRows) {
                // A row or item without children is skipped rather than ending the walk.
                if (row.layoutItems == null) {
                    continue;
                }
                for (CaseLayoutResponse.Item item : row.layoutItems) {
                    if (item.layoutComponents == null) {
                        continue;
                    }
                    for (CaseLayoutResponse.Component component : item.layoutComponents) {
                        // A component without details adds nothing, so one item may yield zero,
                        // one or several fields.
                        if (component.details != null) {
                            fields.add(new CaseLayoutRecord.Field(component.details.name, item.label, component.details.type, item.required));
                        }
                    }
                }
            }
        }
        return new CaseLayoutRecord(response.name, fields);
    }
}
