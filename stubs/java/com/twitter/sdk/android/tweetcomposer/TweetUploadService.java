// Stand-in for Twitter Kit (com.twitter.sdk.android:tweet-composer), not the real one.
package com.twitter.sdk.android.tweetcomposer;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import twitter.TwitterException;

/** Posts nothing: every upload fails with "cancelled". */
public class TweetUploadService extends IntentService {
    public TweetUploadService() {
        super("TweetUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        fail(new TwitterException("cancelled"));
    }

    public void uploadTweet(Object session, String text, long mediaId) {
        fail(new TwitterException("cancelled"));
    }

    public void fail(TwitterException e) {
        Log.i("TweetUploadService", "stand-in: tweet not posted", e);
        stopSelf();
    }
}
