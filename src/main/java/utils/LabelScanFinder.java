package utils;

import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.jsonModels.StoryBackend;

import app.database.DaoOpenHelper;

/** Keeps the stories the user posted in the local database. */
public class LabelScanFinder {

    /** Stores a story as the server answered it, with its picture (by its location). */
    public static void storeStory(StoryBackend story) {
        String imageId = null;
        if (story.image != null && story.image.getLocation() != null) {
            // a story not yet uploaded shows its local file, kept as the image's placeholder
            if (story.image.getPlaceholder() == null && story.image.variations != null) {
                story.image.setPlaceholder(story.image.variations.placeholder);
            }
            DaoOpenHelper.getWineImageDao().insertOrReplace(story.image);
            imageId = story.image.getLocation();
        }
        DaoOpenHelper.getStoryDao().insertOrReplace(new Story(story.id, story.text, story.userId, imageId));
    }
}
