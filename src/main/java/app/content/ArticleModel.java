package app.content;

/**
 * A help article as lists show it.
 */
public interface ArticleModel {

    String getId();

    String getSlug();

    String getTitle();
}
