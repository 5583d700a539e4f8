package callbacks;

import app.discovery.NoFriendsAdapter;
import app.discovery.NoMatchesAdapter;

/**
 * A search screen seen from its empty-state sections: the current query, the title of what is
 * searched and the action of the empty state. The no-matches and no-friends sections read these
 * under their own names.
 */
public interface SearchViewListener extends NoMatchesAdapter.NoMatchesHost, NoFriendsAdapter.NoFriendsHost {

    /** The typed query, never null. */
    String getSearchQuery();

    /** The name of what is searched, for example the selected network. */
    String getScreenTitle();

    /** The empty state's button was pressed. */
    void onEmptyStateAction();

    @Override
    default String getNetworkName() {
        return getScreenTitle();
    }

    @Override
    default String getSearchTerm() {
        return getSearchQuery();
    }

    @Override
    default void onTryNewSearch() {
        onEmptyStateAction();
    }
}
