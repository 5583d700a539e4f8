/*
 * Combines a user's vintage with its review, price, market price, activity statistics and display
 * details in one object that implements VintageData. It extends UserVintage, so some getters read
 * inherited state: the personal note, cellar count, wishlist and creation dates, and the local
 * vintage. The other getters return the public fields declared here, which have no setters and are
 * set by direct assignment. The getters add no logic beyond a default match status, a wishlist
 * flag derived from the wishlist date, and the price choice in getVCPrice.
 */
package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;

import callbacks.VintageData;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.othermodels.VintageType;

import java.util.Currency;
import java.util.Date;

public class UserVintageUnified extends UserVintage implements VintageData {
    public long activityId;
    public String countryCode;
    /**
     * Decides what getVCPrice returns: only vc or xdo expose marketPriceAmount.
     */
    public PriceAvailabilityType priceType;
    /**
     * Returned by getCurrency and kept apart from priceCurrency, which getPriceCurrency returns.
     */
    public Currency currency;

    public PriceAvailabilityType getMedianType() {
        return medianType;
    }
    @Override
    public Currency getCurrency() {
        return currency;
    }

    /**
     * Read by getMedianType; priceType, not this field, decides getVCPrice.
     */
    public PriceAvailabilityType medianType;
    public Currency priceCurrency;
    public float priceAmount;
    public float priceAmountUni;
    public int priceBottleQuantity;
    public long marketPriceId;  // Market price id
    public float marketPriceAmount;
    public String pricePlaceName;
    public long reviewId;
    public long localReviewId;
    public String reviewNote;
    public float reviewRating;

    /**
     * Boxed, so it may be null; statisticsRatingsAverage is a primitive and reads 0 when unset.
     */
    public Float avgRating;
    public Date reviewDate;
    public String vintageYear;
    public String wineName;
    public String wineryName;
    public String regionName;
    public float statisticsRatingsAverage;
    public VintageType vintageType;
    public UploadStatus uploadStatus;

    public Uri image,userImage;
    public String section;

    // Falls back to Matched when no status is stored
    @Override
    public MatchStatus getMatchStatus() {
        return matchStatus == null ? MatchStatus.Matched : matchStatus;
    }

    public MatchStatus matchStatus;
    public String placeName;

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    public int drinkingWindowEndYear, drinkingWindowStartYear;
    /**
     * Boxed counts, so getLikesCount and getCommentsCount return null when no statistics were set.
     */
    public Integer activityStatisticsCommentsCount, activityStatisticsLikesCount;
    public String actionType;

    @Override
    public float getStatisticsRatingsAverage() {
        return statisticsRatingsAverage;
    }

    public VintageType getVintageType() {
        return vintageType;
    }

    @Override
    public String getPlaceName() {
        return placeName;
    }

    @Override
    public Vintage getVintage() {
        // Returns the inherited local vintage rather than a field of this class.
        return getLocal_vintage();
    }

    @Override
    public String getPersonalNote() {
        return super.getPersonal_note();
    }

    @Override
    public Date getReviewDate() {
        return reviewDate;
    }

    @Override
    public float getReviewRating() {
        return reviewRating;
    }

    @Override
    public String getReviewNote() {
        return reviewNote;
    }

    @Override
    public double getPriceAmount() {
        // The float field is widened to double to fit the interface; for example 12.5f returns
        // 12.5.
        return priceAmount;
    }

    public float getPriceAmountUni() {
        return priceAmountUni;
    }

    public Float getAvgRating() {
        return avgRating;
    }

    @Override
    public String getPricePlaceName() {
        return pricePlaceName;
    }

    @Override
    public Currency getPriceCurrency() {
        return priceCurrency;
    }

    @Override
    public String getVintageYear() {
        return vintageYear;
    }

    @Override
    public String getWineName() {
        return wineName;
    }

    @Override
    public String getRegionName() {
        return regionName;
    }

    @Override
    public String getWineryName() {
        return wineryName;
    }

    @Override
    public Float getVCPrice() {
        // Returns marketPriceAmount only when priceType is vc or xdo, and null otherwise. Because
        // equals is called on the constant, a null priceType gives null instead of throwing. For
        // example, priceType vc with marketPriceAmount 30.0 returns 30.0, and any other type
        // returns null even if an amount is stored.
        return PriceAvailabilityType.vc.equals(priceType) || PriceAvailabilityType.xdo.equals(priceType) ? marketPriceAmount : null;
    }

    @Override
    public float getMedianAmount() {
        return medianAmount;
    }

    @Override
    public int getCellarCount() {
        return super.getCellar_count();
    }

    @Override
    public Uri getUserImage() {
        return userImage;
    }

    @Override
    public Date getWishlistedAt() {
        return super.getWishlisted_at();
    }

    @Override
    public Date getCreatedAt() {
        return super.getCreated_at();
    }

    @Override
    public long getLocalReviewId() {
        return localReviewId;
    }

    @Override
    public int getPriceBottleQuantity() {
        return priceBottleQuantity;
    }

    @Override
    public UserVintage getUserVintage() {
        // Returns this object itself, since it is a UserVintage, so changes made through the
        // result change this record.
        return this;
    }

    @Override
    public long getReviewId() {
        return reviewId;
    }

    @Override
    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    @Override
    public Uri getImageUri() {
        return image;
    }

    @Override
    public boolean isWishListed() {
        // Derived from the inherited wishlist date: any non-null date counts as wishlisted, so
        // clearing the date is what clears the flag.
        return getWishlistedAt() != null;
    }

    @Override
    public boolean isFeatured() {
        return featured;
    }

    @Override
    public Integer getLikesCount() {
        return activityStatisticsLikesCount;
    }

    @Override
    public Integer getCommentsCount() {
        return activityStatisticsCommentsCount;
    }

    @Override
    public String getActionType() {
        // Returns the raw string; it is not converted to the ActionType enum below.
        return actionType;
    }
    public long getActivityId() {
        return activityId;
    }

    public boolean featured;
    public float medianAmount;

    public enum ActionType {
        WAS_RATED, WAS_ADDED, WAS_WISHLISTED, WAS_SCANNED, WAS_ADDED_CELLAR
    }

    /**
     * Column identifiers for the combined record, with _id first. Many mirror the public fields
     * above, for example PRICE_AMOUNT_UNI for priceAmountUni and MEDIAN_TYPE for medianType.
     */
    public enum CustomColumns {
        _id,
        SECTION,
        VINTAGE_YEAR_UNI,
        WINE_NAME_UNI,
        WINERY_NAME_UNI,
        REGION_NAME_UNI,
        COUNTRY_CODE,
        VINTAGE_STATISTICS_AVG_RATING,
        MEDIAN_AMOUNT,
        MEDIAN_TYPE,
        MARKET_PRICE_ID,
        MARKET_PRICE_AMOUNT,
        MARKET_PRICE_TYPE,
        PRICE_PLACE_NAME,
        PRICE_AMOUNT,
        PRICE_AMOUNT_UNI,
        PRICE_BOTTLE_QUANTITY,
        PRICE_CURRENCY,
        _REVIEW_ID,
        LOCAL_REVIEW_ID,
        REVIEW_NOTE,
        REVIEW_DATE,
        REVIEW_RATING,
        REVIEW_ACTIVITY_ID,
        MATCH_STATUS,
        UPLOAD_STATUS,
        FEATURED,
        PLACE_NAME,
        DRINKING_WINDOW_END_YEAR,
        DRINKING_WINDOW_START_YEAR,
        ACTIVITY_STATISTICS_COMMENTS_COUNT,
        ACTIVITY_STATISTICS_LIKES_COUNT,
        STATISTICS_RATINGS_AVERAGE_UNI,
        CURRENCY,
        USER_IMAGE,
        IMAGE,
        ACTION,
        VINTAGE_TYPE
    }
}
