package com.soltator.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's headers to every REST request: the app and API versions, the user id, the
 * language and, when signed in, the OAuth bearer token.
 */
public class AppHeadersInterceptor implements Interceptor {

    public final String appVersion;
    public final String apiVersion;
    public final long userId;

    public AppHeadersInterceptor(String appVersion, String apiVersion, long userId) {
        this.appVersion = appVersion;
        this.apiVersion = apiVersion;
        this.userId = userId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("X-App-Version", appVersion)
                .header("X-Api-Version", apiVersion)
                .header("Accept-Language", SoltatorSession.getLanguage());
        if (userId != 0L) {
            builder.header("X-User-Id", String.valueOf(userId));
        }
        // A request that names its own token keeps it.
        if (SoltatorSession.oauth != null && SoltatorSession.oauth.getAccessToken() != null
                && chain.request().header("Authorization") == null) {
            builder.header("Authorization", "Bearer " + SoltatorSession.oauth.getAccessToken());
        }
        return chain.proceed(builder.build());
    }
}
