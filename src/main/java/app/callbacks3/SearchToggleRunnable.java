/*
 * Runnable that turns the search results adapter's loading row on for mode 0 and off for any other
 * mode, while holding the adapter's lock.
 */
package app.callbacks3;

import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.search.SearchResultsAdapter;

public final class SearchToggleRunnable implements Runnable {
    public final int mode;

    public final SearchAllSoltatorFragment fragment;

    public SearchToggleRunnable(final SearchAllSoltatorFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                SearchResultsAdapter adapter = this.fragment.resultsAdapter;
                // Synchronizing on the adapter keeps this toggle from interleaving with other code
                // that locks the same adapter.
                synchronized (adapter) {
                    adapter.loadingHolder.setLoading(true);
                    return;
                }
            }
            // Any mode other than 0, such as 1, clears the loading state.
            default: {
                SearchResultsAdapter adapter = this.fragment.resultsAdapter;
                synchronized (adapter) {
                    adapter.loadingHolder.setLoading(false);
                    return;
                }
            }
        }
    }
}
