/*
 * Wraps a raw retrofit2 Response in the final value field.
 */
package app.models;

import retrofit2.Response;

public class ValueWrapper {
    public final Response value;

    public ValueWrapper(Response helloEnum) {
        value = helloEnum;
    }
}
