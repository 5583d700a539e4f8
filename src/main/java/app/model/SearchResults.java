package app.model;

import app.article.ArticleSummary;

import java.util.List;

/**
 * The knowledge articles that match a search.
 */
public class SearchResults {
    public List<ArticleSummary> articles;
}
