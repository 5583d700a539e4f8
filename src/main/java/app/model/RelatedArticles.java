package app.model;

import app.article.ArticleSummary;

import java.util.List;

/**
 * The articles filed under the same data categories as another one.
 */
public class RelatedArticles {
    public List<ArticleSummary> articles;
}
