package app.models;

import app.api.ApiResponse;

public class ValueHolder {
    public final ApiResponse value;

    /**
     * Stores the response value unchanged; it may be null.
     */
    public ValueHolder(ApiResponse key) {
        this.value = key;
    }
}
