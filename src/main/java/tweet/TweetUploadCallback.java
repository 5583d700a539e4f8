/*
 * Second step of a tweet with media: once the media upload succeeds, posts the stored text under
 * the stored session with the returned media id attached; an upload failure goes to the service's
 * fail instead, so no tweet is posted.
 */
package tweet;

import com.twitter.sdk.android.tweetcomposer.TweetUploadService;

import twitter.TwitterException;
import twitter.TwitterSession;

import com.twitter.sdk.android.core.models.Media;

public class TweetUploadCallback extends com.twitter.sdk.android.core.Callback<Media> {
    public final TwitterSession session;
    public final String tweetText;
    public final TweetUploadService service;

    public TweetUploadCallback(TweetUploadService tweetUploadService, TwitterSession session, String str) {
        this.service = tweetUploadService;
        this.session = session;
        this.tweetText = str;
    }

    @Override
    public void success(com.twitter.sdk.android.core.Result<Media> result) {
        TweetUploadService tweetUploadService = this.service;
        TwitterSession session = this.session;
        String str = this.tweetText;
        long mediaId = result.data.mediaId;
        tweetUploadService.uploadTweet(session, str, mediaId);
    }

    @Override
    public void failure(TwitterException e) {
        this.service.fail(e);
    }
}
