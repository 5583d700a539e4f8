/*
 * Copies the id, case number, subject, description and status from a case detail response into a
 * new record, in that constructor order. An input of any other type makes the cast throw.
 */
package sync;

import model.CaseDetailRecord;

import response.CaseDetailResponse;

import functions.Mapper;

/**
 * Turns the case fields into a case detail record.
 */
public class CaseDetailMapper implements Mapper {
    public final RequestContext context;

    public CaseDetailMapper(RequestContext context) {
        this.context = context;
    }

    @Override
    public Object apply(Object input) {
        CaseDetailResponse response = (CaseDetailResponse) input;
        return new CaseDetailRecord(response.id, response.caseNumber, response.subject, response.description, response.status);
    }
}
