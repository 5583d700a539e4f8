package http;

import com.google.gson.Gson;

import app.http.HttpErrorException;

import async.BasicAsync;

import jobs.Job;

import net.misarex.RequestWrapper;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * A call that sends a request with the given client and reads the JSON answer as the given type.
 * A status outside 2xx ends with an {@link HttpErrorException}.
 */
public final class HttpRequest<T> implements Job<T> {
    public final OkHttpClient client;
    public final RequestWrapper request;
    public final Class<T> type;
    public final Gson gson;

    private HttpRequest(OkHttpClient client, RequestWrapper request, Class<T> type, Gson gson) {
        this.client = client;
        this.request = request;
        this.type = type;
        this.gson = gson;
    }

    public static <T> HttpRequest<T> create(OkHttpClient client, RequestWrapper request, Class<T> type, Gson gson) {
        return new HttpRequest<>(client, request, type, gson);
    }

    @Override
    public void run(BasicAsync<T> result) throws Exception {
        try (Response response = client.newCall(request.request).execute()) {
            String body = response.body() == null ? null : response.body().string();
            if (!response.isSuccessful()) {
                result.setError(new HttpErrorException("HTTP " + response.code(), response.code(), body));
                return;
            }
            result.setResult(gson.fromJson(body, type));
            result.complete();
        }
    }
}
