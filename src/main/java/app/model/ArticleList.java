package app.model;

import app.article.ArticleSummary;

import java.util.List;

/**
 * One page of knowledge articles, as the service lists them.
 */
public class ArticleList {
    public List<ArticleSummary> articles;
}
