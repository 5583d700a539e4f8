/*
 * Handles header clicks: type 0 and every other type alike ask the owner's ChapterPage.Listener to
 * scroll to the FOOTER_CHALLENGE_INFO item.
 */
package adventure.ui;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Adventure;

public final class HeaderClickListener implements View.OnClickListener {

    public final HeaderBinder owner;
    /**
     * HeaderBinder passes 0 for the pending-challenges animator and 1 for the completed button.
     */
    public final int type;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                owner.listener.scrollToItemType(Adventure.ItemType.FOOTER_CHALLENGE_INFO);
                break;
            }

            default: {
                owner.listener.scrollToItemType(Adventure.ItemType.FOOTER_CHALLENGE_INFO);
                break;
            }
        }
    }

    public HeaderClickListener(HeaderBinder owner, int type) {
        this.owner = owner;
        this.type = type;
    }
}
