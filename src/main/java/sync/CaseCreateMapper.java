/*
 * Casts the input to a create response and returns its id field. Any other input type makes the
 * cast throw ClassCastException.
 */
package sync;

import response.CaseCreateResponse;

import functions.Mapper;

/**
 * Gives the id of the created case.
 */
public class CaseCreateMapper implements Mapper {
    public final RequestContext context;

    public CaseCreateMapper(RequestContext context) {
        this.context = context;
    }

    @Override
    public Object apply(Object input) {
        return ((CaseCreateResponse) input).id;
    }
}
