/*
 * Receives the SocialNetwork2 item that was selected.
 */
package callbacks;

import app.feed.SocialNetworkPillAdapter;

public interface ItemSelectionListener {

    void onItemSelected(SocialNetworkPillAdapter.SocialNetwork2 item);
}
