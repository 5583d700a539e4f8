package app.media;

import java.util.List;

/** The playable forms of a video, each with its content type and address. */
public class VideoInfo {
    public List<VideoVariant> variants;

    public static class VideoVariant {
        public String contentType;
        public String url;
    }
}
