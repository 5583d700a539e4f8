/*
 * Read-only view of a wine vintage for display. It covers names, year and country code, several
 * prices with their currencies and places, ratings and review fields, and notes. It also carries
 * like and comment counts, upload and match status, wishlist and cellar state, image URIs and the
 * label scan.
 */
package callbacks;

import android.net.Uri;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Currency;
import java.util.Date;

public interface VintageData {

    String getWineName();

    String getWineryName();

    String getVintageYear();

    String getCountryCode();

    /**
     * Boxed Float, so this price can be null, unlike the primitive float and double amounts that
     * follow.
     */
    Float getVCPrice();

    float getMedianAmount();

    double getPriceAmount();

    Currency getPriceCurrency();

    String getPricePlaceName();

    Currency getCurrency();

    String getPlaceName();

    Date getCreatedAt();


    float getStatisticsRatingsAverage();

    long getReviewId();

    float getReviewRating();

    Date getReviewDate();

    String getReviewNote();

    String getPersonalNote();

    UserVintage getUserVintage();

    Vintage getVintage();

    String getRegionName();

    /**
     * Likes and comments are boxed Integers and may be null, while the bottle quantity and cellar
     * count are plain ints that always hold a number.
     */
    Integer getLikesCount();

    Integer getCommentsCount();

    UploadStatus getUploadStatus();

    MatchStatus getMatchStatus();

    long getLocalReviewId();

    Date getWishlistedAt();

    boolean isWishListed();

    boolean isFeatured();

    int getPriceBottleQuantity();

    int getCellarCount();

    Uri getImageUri();

    Uri getUserImage();

    String getActionType();

    LabelScan getLabelScan();
}
