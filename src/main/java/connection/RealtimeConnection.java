package connection;

import android.util.Log;

/** A realtime connection to the database backend: its state and its latest token request. */
public class RealtimeConnection {
    public enum ConnectionState {
        Disconnected,
        GettingToken,
        Connecting,
        Authenticating,
        Connected
    }

    public ConnectionState state = ConnectionState.Disconnected;
    /** The number of the latest token request; answers to older requests are ignored. */
    public long latestTokenAttempt;
    public final Logger logger = new Logger();

    /** Drops the connection; it stays disconnected until it is opened again. */
    public void handleDisconnect() {
        state = ConnectionState.Disconnected;
    }

    /** Writes connection messages to the log. */
    public static final class Logger {
        public void log(String message, Object extra) {
            Log.d("RealtimeConnection", message);
        }
    }
}
