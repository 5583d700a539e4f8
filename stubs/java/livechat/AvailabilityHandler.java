// Stand-in for the Salesforce Live Agent chat SDK (not served), not the real one.
package livechat;

import async.Async;
import async.AsyncResult;
import availability.AvailabilityResult;
import http.HttpClient;

/** Turns the answer of an availability request into the result; a failed request means no agents. */
public class AvailabilityHandler implements Async.ResultHandler<Object>, Async.ErrorHandler, Async.CompleteHandler {
    public final ChatRequest.Config config;
    public final AsyncResult result;
    public final Object request;
    public final HttpClient client;

    public AvailabilityHandler(ChatRequest.Config config, AsyncResult result, Object request, HttpClient client) {
        this.config = config;
        this.result = result;
        this.request = request;
        this.client = client;
    }

    @Override
    public void handleResult(Async<?> operation, Object value) {
        result.setResult(value);
    }

    @Override
    public void handleError(Async<?> operation, Throwable error) {
        result.setResult(new AvailabilityResult(3, config.details, null));
    }

    @Override
    public void handleComplete(Async<?> operation) {
        result.complete();
    }
}
