// Stand-in for the Salesforce Live Agent chat SDK (not served), not the real one.
package http;

import java.io.IOException;

import async.AsyncResult;

/** Sends chat requests; there is no chat server here, so every request fails. */
public class HttpClient {
    public AsyncResult<Object> send(Object request, Class<?> responseType) {
        AsyncResult<Object> result = new AsyncResult<>();
        result.setError(new IOException("no chat server"));
        result.complete();
        return result;
    }
}
