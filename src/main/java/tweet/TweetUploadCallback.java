package tweet;

import com.twitter.sdk.android.tweetcomposer.TweetUploadService;

import twitter.p_2;
import twitter.q_2;

import xk.j_2;

public class TweetUploadCallback extends sk.b_2<j_2> {
    public final q_2 session;
    public final String tweetText;
    public final TweetUploadService service;

    public TweetUploadCallback(TweetUploadService tweetUploadService, q_2 session, String str) {
        this.service = tweetUploadService;
        this.session = session;
        this.tweetText = str;
    }

    @Override
    public void d(tc.c_2 result) {
        TweetUploadService tweetUploadService = this.service;
        q_2 session = this.session;
        String str = this.tweetText;
        // Only the media id comes from the result. The session and text captured at construction
        // go along with it.
        long mediaId = ((j_2) result.a).b;
        tweetUploadService.b(session, str, mediaId);
    }

    @Override
    public void c(p_2 e) {
        // The failure is handed to the service unchanged.
        this.service.a(e);
    }
}
