/*
 * Groups a raw retrofit2 Response, kept as kind, with two strings: the token as key and the
 * message as label.
 */
package app.models;

import retrofit2.Response;

public class ProductRef {
    public final Response kind;
    public final String key;
    public final String label;

    public ProductRef(Response apiName, String token, String message) {
        kind = apiName;
        key = token;
        label = message;
    }
}
