package app.callbacks2;

import java.net.URL;

import q5.BatchRequest;
import wa.DataEncoder;
import ya.JsonDataEncoder;

/**
 * Sends event batches as gzip JSON over HTTP (see CallbackAdapter.sendRequest).
 */
public class HttpTransportBackend {
    public final DataEncoder encoder = new JsonDataEncoder();
    public final int readTimeout;

    public HttpTransportBackend(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /** One request: where it goes, the batch and the optional API key. */
    public static final class RecommendationsSection {
        public final URL url;
        public final BatchRequest payload;
        public final String apiKey;

        public RecommendationsSection(URL url, BatchRequest payload, String apiKey) {
            this.url = url;
            this.payload = payload;
            this.apiKey = apiKey;
        }
    }

    /** The answer: status code, a redirect target or null, and the wait before the next request. */
    public static final class Response {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public Response(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
