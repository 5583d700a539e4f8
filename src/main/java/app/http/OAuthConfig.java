package app.http;

/**
 * The OAuth access token sent with requests; without one, requests go unauthenticated.
 */
public class OAuthConfig {
    public final String accessToken;

    public OAuthConfig(String accessToken) {
        this.accessToken = accessToken;
    }
}
