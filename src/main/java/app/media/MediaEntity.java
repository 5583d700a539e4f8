package app.media;

/** One media item of a tweet: its type ("photo", "video", "animated_gif") and, for videos, its variants. */
public class MediaEntity {
    public String type;
    public VideoInfo videoInfo;
}
