/*
 * Wraps one TweetData in a public final field set once at construction.
 */
package app.ui.presenter;

import app.tweet.TweetData;

public class ModelHolder {
  public final TweetData source;

  public ModelHolder(TweetData source) {
    this.source = source;
  }
}
