package app.media;

import java.util.List;

/** The media attached to a tweet: the primary set and, for some tweets, a secondary set. */
public class ExtendedEntities {
    public Section primaryMedia;
    public Section secondaryMedia;

    /** One set of media entities. */
    public static class Section {
        public List<MediaEntity> entities;
    }
}
