package app.models;

import app.api.ApiResponse;

public class KeyWrapper {
    public final ApiResponse key;

    /**
     * Stores the found key unchanged; null is accepted.
     */
    public KeyWrapper(ApiResponse foundKey) {
        key = foundKey;
    }
}
