/*
 * A Twitter session that adds a user name to the auth token and id held by OptionalSession, plus a
 * Converter that stores sessions as Gson JSON strings. The two conversions mirror each other's
 * fallbacks: no session or no token becomes an empty string, and an empty or unreadable string
 * becomes null. equals and hashCode extend the parent's with the user name.
 */
package twitter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.Primitives;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.util.Objects;

import com.twitter.sdk.android.core.Logger;
import storage.prefs.Converter;

public class TwitterSession extends OptionalSession<TwitterAuthToken> {

    public TwitterSession(TwitterAuthToken twitterAuthToken, long id, String userName) {
        super(twitterAuthToken, id);
        mUserName = userName;
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * Stored under the JSON key user_name by the serializer's Gson.
     */
    @SerializedName("user_name")
    private final String mUserName;

    public static class TwitterAuthTokenSerializer implements Converter {

        public final Gson gson = new Gson();

        @Override
        public String serialize(Object obj) {
            TwitterSession session = (TwitterSession) obj;
            // A session without a token is written as an empty string, which deserialize reads
            // back as null.
            if (session != null && session.getAuthToken() != null) {
                try {
                    return gson.toJson(session);
                } catch (Exception e) {
                    // Serialization failures end in an empty string.
                    Logger logger = TwitterSdk.getLogger();
                    e.getMessage();
                    Objects.requireNonNull(logger);
                }
            }
            return "";
        }

        @Override
        public Object deserialize(String response) {
            TwitterSession session = null;
            if (!TextUtils.isEmpty(response)) {
                try {
                    // wrap leaves a non-primitive class unchanged, so this is a checked cast of
                    // the Gson result.
                    session = Primitives.wrap(TwitterSession.class).cast(gson.fromJson(response, TwitterSession.class));
                } catch (Exception e) {
                    // Unreadable data yields no session.
                    Logger logger = TwitterSdk.getLogger();
                    e.getMessage();
                    Objects.requireNonNull(logger);
                }
            }
            return session;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TwitterSession that = (TwitterSession) o;
        return (mUserName != null ? mUserName.equals(that.mUserName) : that.mUserName == null);
    }

    @Override
    public int hashCode() {
        // Combines the parent hash with the user name's, matching the fields compared in equals.
        int result = super.hashCode();
        result = 31 * result + (mUserName != null ? mUserName.hashCode() : 0);
        return result;
    }
}
