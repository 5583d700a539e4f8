package app.models;

import app.api.ApiResponse;

public class ProductRef {
    public final ApiResponse kind;
    public final String key;
    public final String label;

    /**
     * All three values are fixed at construction and never checked for null.
     */
    public ProductRef(ApiResponse apiName, String token, String message) {
        kind = apiName;
        key = token;
        label = message;
    }
}
