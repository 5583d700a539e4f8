/*
 * Groups a list of ReviewBackend reviews with a wine id and a cursor string. All three fields are
 * final, and the list is kept by reference, not copied.
 */
package app.models;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;

public class ReviewPage {
    public final long wineId;
    public final List<ReviewBackend> reviews;
    public final String cursor;

    public ReviewPage(long wineId, List<ReviewBackend> reviews, String cursor) {
        this.wineId = wineId;
        this.reviews = reviews;
        this.cursor = cursor;
    }
}
