// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), not the real one.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.Media;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;
import com.twitter.sdk.android.core.services.MediaService;
import com.twitter.sdk.android.core.services.StatusesService;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Response;

/** Reaches no server: every call fails with "cancelled", as there is never a signed-in user. */
public class TwitterApiClient {
    public MediaService getMediaService() {
        return new MediaService() {
            @Override
            public Call<Media> upload(RequestBody media, RequestBody mediaData, RequestBody additionalOwners) {
                return new CancelledCall<>();
            }
        };
    }

    public AccountService getAccountService() {
        return new AccountService() {
            @Override
            public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
                return new CancelledCall<>();
            }
        };
    }

    public StatusesService getStatusesService() {
        return new StatusesService() {
            @Override
            public Call<Tweet> update(String status, Long inReplyToStatusId, Boolean possiblySensitive, Double latitude, Double longitude,
                    String placeId, Boolean displayCoordinates, Boolean trimUser, String mediaIds) {
                return new CancelledCall<>();
            }
        };
    }

    private static final class CancelledCall<T> implements Call<T> {
        private boolean executed;

        @Override
        public Response<T> execute() throws IOException {
            executed = true;
            throw new IOException("cancelled");
        }

        @Override
        public void enqueue(retrofit2.Callback<T> callback) {
            executed = true;
            callback.onFailure(this, new IOException("cancelled"));
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return true;
        }

        @Override
        public Call<T> clone() {
            return new CancelledCall<>();
        }

        @Override
        public Request request() {
            return new Request.Builder().url("http://localhost/").build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
