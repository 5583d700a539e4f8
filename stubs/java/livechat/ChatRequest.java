// Stand-in for the Salesforce Live Agent chat SDK (not served), not the real one.
package livechat;

import http.HttpClient;

/** One availability check of the chat: its settings, client factory and request. */
public class ChatRequest {
    public final Config config;
    public final ClientFactory clientFactory = new ClientFactory();
    public final Object availabilityRequest;

    ChatRequest(ChatSettings settings) {
        this.config = new Config(settings);
        this.availabilityRequest = settings;
    }

    /** The settings the request was made with. */
    public static class Config {
        public final ChatSettings details;

        Config(ChatSettings details) {
            this.details = details;
        }
    }

    public static class ClientFactory {
        public HttpClient create() {
            return new HttpClient();
        }
    }

    public static class Builder {
        public ChatSettings settings;

        public ChatRequest build() {
            return new ChatRequest(settings);
        }
    }
}
