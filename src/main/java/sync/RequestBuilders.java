package sync;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Builds the plain GET requests of the case operations.
 */
public final class RequestBuilders {
    private RequestBuilders() {
    }

    public static Request build(RequestContext context, HttpUrl url) {
        return context.newRequestBuilder().url(url).build();
    }
}
