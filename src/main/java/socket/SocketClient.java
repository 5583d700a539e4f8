package socket;

import com.tinder.scarlet.Stream;

/** Types of a request/answer socket. */
public final class SocketClient {
    private SocketClient() {
    }

    /** Receives each answer of the socket as a success. */
    public interface Listener extends Stream.Observer<Object> {
        void onSuccess(Object answer);

        @Override
        default void onNext(Object answer) {
            onSuccess(answer);
        }
    }
}
