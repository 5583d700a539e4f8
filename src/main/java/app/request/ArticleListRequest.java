package app.request;

/**
 * Asks for one page of articles.
 */
public class ArticleListRequest {
    public final int pageNumber;
    public final int pageSize;

    public ArticleListRequest(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}
