package connection;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The case records whose feed is open on screen; their new comments are seen as they come.
 */
public final class ConnectionUtils {
    public static final Set<String> openRecordIds = Collections.synchronizedSet(new HashSet<String>());

    private ConnectionUtils() {
    }

    public static boolean isActive(String recordId) {
        return openRecordIds.contains(recordId);
    }
}
