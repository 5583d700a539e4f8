/*
 * Asynchronous client for article lists, article detail, related articles and search results. Each
 * of the four fetch methods takes its own request object and returns an AsyncResult of the
 * matching model. It also exposes the active locale string and the RuntimeContext configuration.
 */
package app.config;

import async.AsyncResult;

import app.article.ArticleDetail;
import app.model.ArticleList;
import app.model.RelatedArticles;
import app.model.SearchResults;

import app.request.ArticleDetailRequest;
import app.request.ArticleListRequest;
import app.request.RelatedArticlesRequest;
import app.request.SearchRequest;

import app.config2.RuntimeContext;

public interface ApiClient {
    AsyncResult<ArticleList> fetchArticleList(ArticleListRequest request);

    AsyncResult<ArticleDetail> fetchArticleDetail(ArticleDetailRequest request);

    String getLocale();

    RuntimeContext getConfig();

    AsyncResult<RelatedArticles> fetchRelatedArticles(RelatedArticlesRequest request);

    AsyncResult<SearchResults> fetchSearchResults(SearchRequest request);
}
