/*
 * Builds URLs under the knowledgeArticles path of the HTTP service's community URL and runs each
 * article request as a JSON GET on that service's job queue. Builder turns the LocaleConfig into
 * an HttpService and a ClientConfig, packs both into a RuntimeContext and passes it to the
 * constructor. Each fetch method turns its request object into query parameters or a path segment,
 * then hands the URL to get. get returns an AsyncResult at once and fills it later.
 */
package app.session;

import android.content.Context;

import app.article.ArticleDetail;
import app.config.ApiClient;
import app.config.LocaleConfig;
import app.config2.ClientConfig;
import app.config2.RuntimeContext;
import app.model.ArticleList;
import app.model.RelatedArticles;
import app.model.SearchResults;
import app.network.HttpService;
import app.request.ArticleDetailRequest;
import app.request.ArticleListRequest;
import app.request.RelatedArticlesRequest;
import app.request.SearchRequest;
import app.http.JsonRequest;
import async.AsyncResult;
import jobs.JobQueue;
import net.misarex.RequestWrapper;
import okhttp3.HttpUrl;

import java.security.GeneralSecurityException;

/**
 * The knowledge client: it reads articles from the service's knowledgeArticles resource in the
 * configured language.
 */
public class Session implements ApiClient {

    /** What the session was set up with. */
    public static class State {
        public final ClientConfig clientConfig;

        public State(ClientConfig clientConfig) {
            this.clientConfig = clientConfig;
        }
    }

    public final State state;
    public final LocaleConfig config;
    public final RuntimeContext runtimeContext;

    public Session(LocaleConfig config, RuntimeContext runtimeContext) {
        this.config = config;
        this.runtimeContext = runtimeContext;
        // State wraps the same ClientConfig object that runtimeContext carries, so both see one
        // config.
        this.state = new State(runtimeContext.config);
    }

    public static class Builder {
        public final LocaleConfig config;

        public Builder(LocaleConfig config) {
            this.config = config;
        }

        public Session build(Context context) throws GeneralSecurityException {
            HttpService.Builder http = new HttpService.Builder(context, app.network2.ApiClient.getBaseUrl(),
                    config.defaultLocale, config.locale, null);
            // Each built Session gets a fresh JobQueue as the HTTP builder's session.
            http.session = new JobQueue();

            ClientConfig.ClientConfigBuilder client = new ClientConfig.ClientConfigBuilder();
            client.context = context;
            // The client config is given the app's cache directory, with clientId as the directory
            // name.
            client.directory = context.getCacheDir();
            client.directoryName = config.clientId;
            client.attributes = config.settings;

            RuntimeContext.RuntimeContextBuilder runtime = new RuntimeContext.RuntimeContextBuilder();
            runtime.context = context;
            runtime.storage = config;
            runtime.config = new ClientConfig(client);
            runtime.looper = context.getMainLooper();
            // The HttpService built here becomes the downloader that articles() and get() read.
            runtime.downloader = new HttpService(http);
            return new Session(config, new RuntimeContext(runtime));
        }
    }

    @Override
    public AsyncResult<ArticleList> fetchArticleList(ArticleListRequest request) {
        // For example, page 2 with size 20 gives knowledgeArticles?pageNumber=2&pageSize=20.
        return get(articles()
                .addQueryParameter("pageNumber", String.valueOf(request.pageNumber))
                .addQueryParameter("pageSize", String.valueOf(request.pageSize)).build(), ArticleList.class);
    }

    @Override
    public AsyncResult<ArticleDetail> fetchArticleDetail(ArticleDetailRequest request) {
        // The id is added as a single path segment. HttpUrl encodes characters such as '/' in it,
        // so the id stays one segment.
        return get(articles().addPathSegment(request.articleId).build(), ArticleDetail.class);
    }

    @Override
    public String getLocale() {
        return config.locale;
    }

    @Override
    public RuntimeContext getConfig() {
        return runtimeContext;
    }

    @Override
    public AsyncResult<RelatedArticles> fetchRelatedArticles(RelatedArticlesRequest request) {
        // Builds a one-entry JSON object by concatenation. For example, group "Wine" and category
        // "Red" give {"Wine":"Red"}, which HttpUrl then encodes as the query value.
        String categories = "{\"" + request.categoryGroup + "\":\"" + request.category + "\"}";
        return get(articles().addQueryParameter("categories", categories).build(), RelatedArticles.class);
    }

    @Override
    public AsyncResult<SearchResults> fetchSearchResults(SearchRequest request) {
        // For example, the query "red wine" is sent as q=red%20wine.
        return get(articles().addQueryParameter("q", request.query).build(), SearchResults.class);
    }

    private HttpUrl.Builder articles() {
        // Each call starts a new builder from communityUrl, so the shared base URL itself is never
        // changed.
        return runtimeContext.downloader.communityUrl.newBuilder().addPathSegment("knowledgeArticles");
    }

    /** Runs the GET on the service's queue; a language error is retried in the default language. */
    private <T> AsyncResult<T> get(HttpUrl url, Class<T> type) {
        HttpService service = runtimeContext.downloader;
        AsyncResult<T> result = new AsyncResult<>();
        HttpService.ErrorRetryCallback<T> retry = service.new ErrorRetryCallback<>(url, type);
        // The caller's result is added as a handler of the retry callback's listener, so it
        // receives whatever that callback passes on.
        retry.listener.addHandler(result);
        RequestWrapper request = new RequestWrapper((RequestWrapper.Builder) service.newRequest(url));
        // The JSON request runs on the service's queue and its outcome goes to the retry callback.
        // get returns result before the request has finished.
        service.session.execute(JsonRequest.create(service.oauthConfig, request, type, service.gson)).addHandler(retry);
        return result;
    }
}
