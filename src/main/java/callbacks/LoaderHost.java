/*
 * Exposes a ResultState through getLoader for callers to read.
 */
package callbacks;

import app.support2.ResultState;

public interface LoaderHost {

    ResultState getLoader();
}
