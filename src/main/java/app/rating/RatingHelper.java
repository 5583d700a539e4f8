/*
 * Reads a vintage's stored average rating through a null-safe chain, and returns 0 when the
 * vintage, its local statistics or the average itself is missing.
 */
package app.rating;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;

/**
 * A vintage's average rating from its stored statistics, 0 when it has none.
 */
public final class RatingHelper {

    private RatingHelper() {
    }

    public static float getAverageRating(Vintage vintage) {
        VintageStatistics statistics = vintage != null ? vintage.getLocal_statistics() : null;
        Float average = statistics != null ? statistics.getRatings_average() : null;
        // A stored average of 0 and a missing one both come back as 0f, so callers cannot tell
        // them apart.
        return average != null ? average : 0f;
    }

    /**
     * Gives exactly the same value as getAverageRating.
     */
    public static float score(Vintage vintage) {
        return getAverageRating(vintage);
    }
}
