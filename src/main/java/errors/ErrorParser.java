package errors;

import com.google.gson.JsonParseException;
import com.soltator.jsonModels.ErrorResponse;

import java.io.IOException;

import app.network2.ApiClient;
import retrofit2.Response;

/**
 * Reads the error the backend sent in the body of an unsuccessful response.
 */
public class ErrorParser {

    /** The error of the response, or null when its body holds none. */
    public static ErrorResponse parseError(Response<?> response) {
        if (response == null || response.errorBody() == null) {
            return null;
        }
        try {
            return ApiClient.gson.fromJson(response.errorBody().string(), ErrorResponse.class);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    public static ErrorResponse parse(Response<?> response) {
        return parseError(response);
    }

    public static ErrorResponse parseApiError(Response<?> response) {
        return parseError(response);
    }

    public static ErrorResponse parseErrorResponse(Response<?> response) {
        return parseError(response);
    }
}
