package app.network2;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltator.CoreApplication;
import com.soltator.gsonserializers.CurrencyTypeAdapter;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.SoltatorSession;

import app.support2.ImageUrls;

import java.io.IOException;
import java.util.Currency;
import java.util.concurrent.Semaphore;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Route;

/**
 * The network module: the base URL of the REST backend, the Gson instance the REST converters use,
 * and the authenticator that refreshes the OAuth token when the backend answers 401.
 */
public class ApiClient {

    public static final String PREF_BASE_URL = "api_base_url";
    public static final String DEFAULT_BASE_URL = "http://localhost:8089";

    public static final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssX")
            .registerTypeAdapter(Currency.class, new CurrencyTypeAdapter())
            .registerTypeAdapter(android.net.Uri.class, new com.soltator.gsonserializers.UriAdapter())
            .registerTypeAdapter(com.soltator.jsonModels.ActivityItem.class, new com.soltator.gsonserializers.ActivityItemTypeAdapter())
            .registerTypeAdapter(com.soltator.jsonModels.Banner.class, new com.soltator.gsonserializers.BannerAdapter())
            .create();

    /** Writes request bodies; the same settings as {@link #gson}. */
    public static final Gson jsonSerializer = gson;

    /** The client built for the REST interface, once built. */
    public OkHttpClient httpClient;

    /**
     * The default preference "api_base_url" if set, else http://localhost:8089. No trailing slash:
     * callers append "/path".
     */
    public static String getBaseUrl() {
        Context context = CoreApplication.instance;
        String url = context == null ? null : PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_BASE_URL, null);
        if (url == null || url.isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        // images are served where the backend is, so their scheme-less locations take its scheme
        ImageUrls.useHttp = url.startsWith("http:");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** Serializes token refreshes, so that parallel 401s refresh once. */
    public static class TokenRefresher {
        public final Semaphore refreshLock = new Semaphore(1);

        /** The token after a refresh, or null when the refresh failed. */
        public String refresh(String failedToken) throws IOException {
            refreshLock.acquireUninterruptibly();
            try {
                OAuth oauth = SoltatorSession.oauth;
                if (oauth == null) {
                    return null;
                }
                // Another request refreshed the token while this one waited.
                if (oauth.getAccessToken() != null && !oauth.getAccessToken().equals(failedToken)) {
                    return oauth.getAccessToken();
                }
                retrofit2.Response<OAuth> response = SoltatorSession.refreshOAuthToken(oauth.getRefreshToken());
                return response.isSuccessful() && response.body() != null ? response.body().getAccessToken() : null;
            } finally {
                refreshLock.release();
            }
        }
    }

    public static final TokenRefresher tokenRefresher = new TokenRefresher();

    /** Answers a 401 from the backend with a refreshed token, once per request. */
    public class SessionAuthenticator implements Authenticator {
        public final String baseUrl;
        public final long userId;
        public final Context context;

        public SessionAuthenticator(String baseUrl, long userId, Context context) {
            this.baseUrl = baseUrl;
            this.userId = userId;
            this.context = context;
        }

        @Override
        public Request authenticate(Route route, okhttp3.Response response) throws IOException {
            // The token request itself, or a request already retried, is not retried again.
            if (response.request().url().encodedPath().endsWith("/oauth/token") || response.priorResponse() != null) {
                return null;
            }
            String header = response.request().header("Authorization");
            String failedToken = header == null ? null : header.replaceFirst("^Bearer ", "");
            String token = tokenRefresher.refresh(failedToken);
            if (token == null) {
                return null;
            }
            return response.request().newBuilder().header("Authorization", "Bearer " + token).build();
        }
    }
}
