package app.http;

import okhttp3.MediaType;

import net.misarex.NameValueImpl;

public class UrlParser {

    public static UrlSource parseMediaType(String mediaType) {
        MediaType parsed = MediaType.parse(mediaType);
        // Returns null whenever MediaType.parse returns null; otherwise wraps the result.
        return parsed == null ? null : new NameValueImpl(parsed);
    }

}
