package app.request;

/**
 * Asks for the articles of a data category (category group and category name).
 */
public class RelatedArticlesRequest {
    public final String categoryGroup;
    public final String category;

    public RelatedArticlesRequest(String categoryGroup, String category) {
        this.categoryGroup = categoryGroup;
        this.category = category;
    }
}
