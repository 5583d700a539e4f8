/*
 * Holds one final token string, passed in as apiName.
 */
package app.models;

public class TokenHolder {
    public final String token;

    public TokenHolder(String apiName) {
        token = apiName;
    }
}
