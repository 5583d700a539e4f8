package app.http;

import okhttp3.MediaType;

import net.misarex.MediaTypeImpl;

public class MediaTypeParser {

    public static MediaTypeProvider parseMediaType(String mediaType) {
        MediaType parsed = MediaType.parse(mediaType);
        // Returns null whenever MediaType.parse returns null; otherwise wraps the result.
        return parsed == null ? null : new MediaTypeImpl(parsed);
    }

}
