/*
 * Immutable Gson model pairing an auth token of any type with a numeric user id, compared by
 * value.
 */
package twitter;

import com.google.gson.annotations.SerializedName;

/** A signed-in session: its auth token and the user's id (stored in JSON as "auth_token" and "id"). */
public class OptionalSession<T> {
    @SerializedName("auth_token")
    private final T authToken;

    @SerializedName("id")
    private final long id;

    public OptionalSession(T authToken, long id) {
        this.authToken = authToken;
        this.id = id;
    }

    public T getAuthToken() {
        return authToken;
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals this class.
        if (o == null || getClass() != o.getClass()) return false;
        OptionalSession<?> that = (OptionalSession<?>) o;
        return id == that.id && (authToken != null ? authToken.equals(that.authToken) : that.authToken == null);
    }

    @Override
    public int hashCode() {
        int result = authToken != null ? authToken.hashCode() : 0;
        // Folds the 64-bit id into an int by XORing its halves: id 4294967301 (2^32 + 5) gives 5 ^
        // 1 = 4.
        return 31 * result + (int) (id ^ (id >>> 32));
    }
}
