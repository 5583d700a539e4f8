/*
 * Gson-mapped response holding an isSuccess flag and an optional error string.
 */
package network.response;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse2 {

    @SerializedName("isSuccess")
    private boolean success;

    @SerializedName("error")
    private String error;

    public String getError() {
        return error;
    }

    /**
     * Any non-null error counts, even an empty string; only a missing or null field gives false.
     */
    public boolean hasError() {
        return error != null;
    }
}
