/*
 * Casts the input to one feed element and converts it with toElement, which CaseFeedMapper also
 * calls for every element of a whole feed.
 */
package sync;

import functions.Mapper;

import model.CaseFeedRecord;

import response.CaseFeedResponse;

/**
 * Turns the feed element a posted comment became into a feed item.
 */
public class FeedPostMapper implements Mapper {
    public final RequestContext context;

    public FeedPostMapper(RequestContext context) {
        this.context = context;
    }

    @Override
    public Object apply(Object input) {
        return toElement((CaseFeedResponse.Element) input);
    }

    static CaseFeedRecord.Element toElement(CaseFeedResponse.Element element) {
        // A missing actor or body gives a null actor id or text and a false rich text flag. The
        // creation date goes through CaseListMapper.parseDate, so an unreadable date becomes null.
        return new CaseFeedRecord.Element(element.id,
                element.actor == null ? null : element.actor.id,
                element.type,
                element.body == null ? null : element.body.text,
                element.body != null && element.body.isRichText,
                CaseListMapper.parseDate(element.createdDate));
    }
}
