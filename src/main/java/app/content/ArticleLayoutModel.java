package app.content;

import java.util.List;

/**
 * The articles a help page lists, and whether the list is shown and expanded.
 */
public interface ArticleLayoutModel {

    boolean isEnabled();

    List<ArticleModel> getSections();

    boolean isExpanded();
}
