package al;

import java.io.IOException;

/**
 * One step that takes a request and gives its response; a failing send throws.
 */
public interface ActionListener {
    Object sendRequest(Object request) throws IOException;
}
