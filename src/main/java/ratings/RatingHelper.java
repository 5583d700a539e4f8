package ratings;

import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * Reads a vintage's ratings.
 */
public final class RatingHelper {

    private RatingHelper() {
    }

    /** The vintage's average rating; the caller makes sure its statistics have one. */
    public static float getAverageRating(Vintage vintage) {
        return vintage.getLocal_statistics().getRatings_average();
    }
}
