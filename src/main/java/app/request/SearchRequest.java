package app.request;

/**
 * Asks for the articles matching a text.
 */
public class SearchRequest {
    public final String query;

    public SearchRequest(String query) {
        this.query = query;
    }
}
