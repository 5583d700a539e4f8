package app.request;

/**
 * Asks for one article by its id.
 */
public class ArticleDetailRequest {
    public final String articleId;

    public ArticleDetailRequest(String articleId) {
        this.articleId = articleId;
    }
}
