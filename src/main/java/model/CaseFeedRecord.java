/*
 * Wraps a case's list of feed elements. Each Element keeps its id, actor id, type, body text, a
 * flag for rich text and its creation date.
 */
package model;

import java.util.Date;
import java.util.List;

/**
 * The feed of a case: its items, newest first.
 */
public class CaseFeedRecord {
    /**
     * The list is kept as the reference passed in, not a copy.
     */
    public final List<Element> elements;

    public CaseFeedRecord(List<Element> elements) {
        this.elements = elements;
    }

    /** One feed item. */
    public static class Element {
        public final String id;
        public final String actorId;
        public final String type;
        public final String bodyText;
        public final boolean richText;
        public final Date createdDate;

        public Element(String id, String actorId, String type, String bodyText, boolean richText, Date createdDate) {
            this.id = id;
            this.actorId = actorId;
            this.type = type;
            this.bodyText = bodyText;
            this.richText = richText;
            this.createdDate = createdDate;
        }
    }
}
