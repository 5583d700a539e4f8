package article;

/**
 * A knowledge article as the minimized view shows it: its id and title.
 */
public interface Article {

    String getArticleId();

    String getTitle();
}
