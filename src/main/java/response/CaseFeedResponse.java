/*
 * Gson target for a record's feed: a list of elements, each with its actor and text body. Field
 * names match the JSON keys exactly.
 */
package response;

import java.util.List;

/**
 * The feed elements of a record.
 */
public class CaseFeedResponse {
    public List<Element> elements;

    public static class Element {
        public String id;
        public String type;
        public String createdDate;
        public Actor actor;
        public Body body;
    }

    public static class Actor {
        public String id;
    }

    public static class Body {
        public String text;
        public boolean isRichText;
    }
}
