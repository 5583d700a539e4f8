package twittermodels;

/**
 * A user as the tweet service describes them.
 */
public class TwitterUser {
    public String profileImageUrl;
}
