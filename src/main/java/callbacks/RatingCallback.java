/*
 * Receives rating and price changes, saves with flags for glass removal, sync and average update,
 * resets, and loaded UserVintage data.
 */
package callbacks;

import com.soltator.databasemanager.vivinomodels.UserVintage;

public interface RatingCallback {

    void onRatingSaved(Float rating, boolean removeGlass, boolean sync, boolean updateAverage);

    void onRatingChanged(Float rating, boolean removeGlass, boolean sync);

    void onReset();

    void onPriceChanged(Float price, boolean sync);

    void onVintageLoaded(UserVintage userVintage);
}
