package app.tweet;

/** The data behind one tweet shown by a presenter; holders keep it as their source. */
public class TweetData {
}
