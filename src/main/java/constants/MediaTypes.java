package constants;

import okhttp3.MediaType;

/**
 * Media types of the case requests.
 */
public final class MediaTypes {
    public static final MediaType CONTENT_TYPE = MediaType.get("application/json; charset=utf-8");

    private MediaTypes() {
    }
}
