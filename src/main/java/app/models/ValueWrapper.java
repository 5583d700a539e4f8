package app.models;

import app.api.ApiResponse;

public class ValueWrapper {
    public final ApiResponse value;

    /**
     * Stores the enum value unchanged; null is accepted.
     */
    public ValueWrapper(ApiResponse helloEnum) {
        value = helloEnum;
    }
}
