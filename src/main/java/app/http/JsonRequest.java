package app.http;

import com.google.gson.Gson;

import async.BasicAsync;
import jobs.Job;
import net.misarex.RequestWrapper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request and reads its JSON answer as the given type. A status outside 2xx ends with an
 * {@link HttpErrorException} holding the status and body.
 */
public final class JsonRequest {
    private static final OkHttpClient client = new OkHttpClient();

    private JsonRequest() {
    }

    public static <T> Job<T> create(final OAuthConfig oauthConfig, final RequestWrapper request, final Class<T> type, final Gson gson) {
        return new Job<T>() {
            @Override
            public void run(BasicAsync<T> result) throws Exception {
                Request.Builder builder = request.request.newBuilder();
                if (oauthConfig != null && oauthConfig.accessToken != null) {
                    builder.header("Authorization", "Bearer " + oauthConfig.accessToken);
                }
                try (Response response = client.newCall(builder.build()).execute()) {
                    String body = response.body() == null ? null : response.body().string();
                    if (!response.isSuccessful()) {
                        result.setError(new HttpErrorException("HTTP " + response.code(), response.code(), body));
                        return;
                    }
                    result.setResult(gson.fromJson(body, type));
                    result.complete();
                }
            }
        };
    }

    /** Reads the JSON body of a response already received as the given type. */
    public static <T> Job<T> read(final HttpResponse response, final Class<T> type, final Gson gson) {
        return new Job<T>() {
            @Override
            public void run(BasicAsync<T> result) throws Exception {
                try (HttpResponse closing = response) {
                    result.setResult(gson.fromJson(closing.getPayload().getReader(), type));
                    result.complete();
                }
            }
        };
    }
}
