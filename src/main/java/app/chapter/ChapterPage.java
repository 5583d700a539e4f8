package app.chapter;

import com.soltator.databasemanager.vivinomodels.Adventure;

/**
 * A chapter page of an adventure.
 */
public final class ChapterPage {

    private ChapterPage() {
    }

    /** The page that shows the chapter's items; it can scroll to the first item of a kind. */
    public interface Listener {
        void scrollToItemType(Adventure.ItemType type);
    }
}
