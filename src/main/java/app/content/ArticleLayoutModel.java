package app.content;

import java.util.List;

/**
 * The articles a help screen shows, and whether the list is on and expanded.
 */
public interface ArticleLayoutModel {

	boolean isEnabled();

	boolean isExpanded();

	List<ArticleModel> getSections();
}
