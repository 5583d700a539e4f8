package socket;

import com.tinder.scarlet.Stream;

/** Types of the user search socket. */
public final class SearchSocket {
    private SearchSocket() {
    }

    /** Receives the search socket's answers. */
    public interface Callback extends Stream.Observer<Object> {
    }
}
