package twitter;

import result.Result;

/**
 * Hears the answer of a tweet-service call: a result on success, the error on failure.
 */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(Result result);

    public abstract void onFailure(TwitterException exception);

    public void success(Result result) {
        onSuccess(result);
    }
}
