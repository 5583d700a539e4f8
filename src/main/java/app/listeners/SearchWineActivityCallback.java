/*
 * Callback that receives a SearchWineActivity once it is ready.
 */
package app.listeners;

import com.soltator.activities.SearchWineActivity;

public interface SearchWineActivityCallback {
    void onSearchWineReady(SearchWineActivity activity);
}
