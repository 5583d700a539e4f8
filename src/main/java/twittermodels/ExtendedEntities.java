package twittermodels;

import java.util.List;

/**
 * The media attached to a tweet.
 */
public class ExtendedEntities {
    public List<Object> media;
}
