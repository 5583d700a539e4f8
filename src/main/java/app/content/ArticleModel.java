package app.content;

/**
 * A help article as a list shows it.
 */
public interface ArticleModel {

	String getId();

	String getTitle();

	String getSlug();
}
