package callbacks;

import app.feed.OneVintageTypeToken;

public interface ItemSelectionListener {

    /**
     * Single-method interface; the item type is nested in OneVintageTypeToken.
     */
    void onItemSelected(OneVintageTypeToken.SocialNetwork2 item);
}
