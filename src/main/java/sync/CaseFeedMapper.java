/*
 * Converts each element of a feed response with FeedPostMapper.toElement, keeping the response
 * order, and wraps the results in one feed record.
 */
package sync;

import java.util.ArrayList;
import java.util.List;

import model.CaseFeedRecord;

import response.CaseFeedResponse;

import functions.Mapper;

/**
 * Turns the feed elements of a record into a case feed record.
 */
public class CaseFeedMapper implements Mapper {
    public final RequestContext context;

    public CaseFeedMapper(RequestContext context) {
        this.context = context;
    }

    @Override
    public Object apply(Object input) {
        CaseFeedResponse response = (CaseFeedResponse) input;
        List<CaseFeedRecord.Element> elements = new ArrayList<>();
        // A missing element list gives a record with an empty list rather than null.
        if (response.elements != null) {
            for (CaseFeedResponse.Element element : response.elements) {
                elements.add(FeedPostMapper.toElement(element));
            }
        }
        return new CaseFeedRecord(elements);
    }
}
