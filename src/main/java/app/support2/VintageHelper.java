/*
 * Writes vintages arriving from the backend into the local database together with their wine,
 * winery, region, images, statistics and ranking. It also reads names, place, statistics and
 * picture URIs back from stored vintages. A successful store ends by reloading the vintage from
 * the database, so callers get the stored row rather than the backend object. Many public methods
 * are other names that forward to a few core ones. Picture URIs go through firstOf, which picks
 * the first non-empty size, and toUri, which adds a default scheme through ImageUrls.
 */
package app.support2;

import android.net.Uri;
import android.text.TextUtils;

import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.database.DaoOpenHelper;

/**
 * Vintages: storing the backend's vintages (with their wine, winery and images) in the database,
 * reading their names, place and statistics, and the URIs of their pictures.
 */
public class VintageHelper {
    /** The public page of a vintage. */
    public static final String VINTAGE_PAGE_URL = "http://www.wineapp.example/wines/";

    // ---- storing -------------------------------------------------------------------------------

    /**
     * Stores the vintage, its wine, winery and images, and returns the stored vintage. The flag
     * (attachSubRegion at some callers) is accepted for every caller alike; the region the backend
     * sends with the wine is stored as it comes.
     */
    public static Vintage saveVintage(VintageBackend vintage, boolean attachSubRegion) {
        // Without an id nothing can be keyed, so null comes back and nothing is written.
        if (vintage == null || vintage.getId() == null) {
            return null;
        }
        // The writes below share one transaction. markTransactionSuccessful is reached only when
        // none of them threw, and endTransaction in the finally block closes the transaction
        // either way.
        DaoOpenHelper.beginTransactionChecked();
        try {
            WineBackend wine = vintage.wine;
            // A wine without an id is not stored, and the vintage keeps whatever wine_id it
            // arrived with.
            if (wine != null && wine.getId() != null) {
                WineryBackend winery = wine.winery;
                // The winery and region are written first so the wine row can point at them
                // through the ids set here.
                if (winery != null && winery.getId() != null) {
                    listeners.WinerySaver.saveWinery(winery);
                    wine.setWinery_id(winery.getId());
                }
                if (wine.region != null && wine.region.getId() != null) {
                    DaoOpenHelper.getRegionDao().insertOrReplace(wine.region);
                    wine.setRegion_id(wine.region.getId());
                }
                // saveImage returns null when the wine has no image or no usable location; in that
                // case the wine keeps its image_id.
                String wineImageId = saveImage(wine.image);
                if (wineImageId != null) {
                    wine.setImage_id(wineImageId);
                }
                DaoOpenHelper.getWineDao().insertOrReplace(wine);
                vintage.setWine_id(wine.getId());
            }
            String imageId = saveImage(vintage.image);
            if (imageId != null) {
                vintage.setImage_id(imageId);
            }
            // The vintage row is written only after its wine and image ids have been set on it.
            DaoOpenHelper.getVintageDao().insertOrReplace(vintage);
            if (vintage.statistics != null) {
                // Statistics and ranking are given the vintage's id, so they are written under the
                // same key as the vintage they belong to.
                vintage.statistics.setId(vintage.getId());
                DaoOpenHelper.getDaoSession().getVintageStatisticsDao().insertOrReplace(vintage.statistics);
            }
            if (vintage.ranking != null) {
                vintage.ranking.setId(vintage.getId());
                DaoOpenHelper.getDaoSession().getVintageRankingDao().insertOrReplace(vintage.ranking);
            }
            DaoOpenHelper.markTransactionSuccessful();
        } finally {
            DaoOpenHelper.endTransaction();
        }
        // Detaching drops the backend object from the session's identity scope, so load builds a
        // fresh Vintage from the stored row instead of returning the same object.
        DaoOpenHelper.getVintageDao().detach(vintage);
        return DaoOpenHelper.getVintageDao().load(vintage.getId());
    }

    /** Stores an image with its location taken from its largest size; returns its id (the location). */
    static String saveImage(WineImageBackend image) {
        if (image == null) {
            return null;
        }
        // Example: with no location and variations whose large is empty but medium is set, the
        // location becomes medium's text. With no location and no usable size, the image is not
        // stored and null comes back.
        if (image.getLocation() == null && image.variations != null) {
            image.setLocation(firstOf(image.variations.large, image.variations.medium, image.variations.medium_square,
                    image.variations.small_square));
        }
        // The large size is also kept as a URI with the default scheme added, so getLargeImageUri
        // and getBottleImage can use it.
        if (image.getVariation_large() == null && image.variations != null && image.variations.large != null) {
            image.setVariation_large(toUri(image.variations.large));
        }
        if (image.getLocation() == null) {
            return null;
        }
        DaoOpenHelper.getWineImageDao().insertOrReplace(image);
        return image.getLocation();
    }

    /**
     * This method and the eight after it forward to saveVintage with the same arguments and
     * result.
     */
    public static Vintage saveVintageBackend(VintageBackend vintage, boolean attachSubRegion) {
        return saveVintage(vintage, attachSubRegion);
    }

    public static Vintage storeVintage(VintageBackend vintage, boolean attachSubRegion) {
        return saveVintage(vintage, attachSubRegion);
    }

    public static Vintage store(VintageBackend vintage, boolean attachSubRegion) {
        return saveVintage(vintage, attachSubRegion);
    }

    public static Vintage insertVintage(VintageBackend vintage, boolean attachSubRegion) {
        return saveVintage(vintage, attachSubRegion);
    }

    public static Vintage loadVintage(VintageBackend vintage, boolean attachSubRegion) {
        return saveVintage(vintage, attachSubRegion);
    }

    public static Vintage prepare(VintageBackend vintage, boolean attachSubRegion) {
        return saveVintage(vintage, attachSubRegion);
    }

    public static Vintage prepareVintage(VintageBackend vintage, boolean attachSubRegion) {
        return saveVintage(vintage, attachSubRegion);
    }

    public static Vintage process(VintageBackend vintage, boolean attachSubRegion) {
        return saveVintage(vintage, attachSubRegion);
    }

    public static Vintage processVintage(VintageBackend vintage, boolean attachSubRegion) {
        return saveVintage(vintage, attachSubRegion);
    }

    /**
     * Each entry is stored on its own. A null list does nothing, and saveVintage skips entries
     * without an id.
     */
    public static void saveVintages(List<VintageBackend> vintages) {
        if (vintages != null) {
            for (VintageBackend vintage : vintages) {
                saveVintage(vintage, false);
            }
        }
    }

    /**
     * The stored vintages of a list of backend vintages or matches (stored first when needed), in
     * order; entries that cannot be stored are left out.
     */
    public static List<Vintage> toVintages(List<?> items) {
        List<Vintage> vintages = new ArrayList<>();
        if (items == null) {
            return vintages;
        }
        for (Object item : items) {
            Vintage vintage = null;
            // VintageBackend is tested before Vintage because a backend vintage is also a Vintage
            // and must be stored rather than passed through; a plain Vintage is taken as it is. A
            // match without a vintage yields null and is left out.
            if (item instanceof MatchBackend) {
                vintage = saveVintage(((MatchBackend) item).vintage, false);
            } else if (item instanceof VintageBackend) {
                vintage = saveVintage((VintageBackend) item, false);
            } else if (item instanceof Vintage) {
                vintage = (Vintage) item;
            }
            if (vintage != null) {
                vintages.add(vintage);
            }
        }
        return vintages;
    }

    public static List<Vintage> toVintageList(List<?> items) {
        return toVintages(items);
    }

    // ---- reading -------------------------------------------------------------------------------

    /** The stored copy of vintage, or null when it is not stored. */
    public static Vintage findLocal(Vintage vintage) {
        // The lookup is by id, so a VintageBackend passed in is found by its id too.
        return vintage == null || vintage.getId() == null ? null : DaoOpenHelper.getVintageDao().load(vintage.getId());
    }

    /** The stored wine of vintage (the details a vintage page needs), or null. */
    public static Wine findDetails(Vintage vintage) {
        Vintage local = findLocal(vintage);
        return local != null ? local.getLocal_wine() : null;
    }

    /** A vintage that can be shown: stored, with its wine. */
    public static boolean isValidVintage(Vintage vintage) {
        return vintage != null && vintage.getId() != null && vintage.getLocal_wine() != null;
    }

    /** Vintages of wines without a region, or with an unknown vintage year, are left out of suggestions. */
    public static boolean isExcluded(Vintage vintage) {
        // A null vintage gives a null wine and counts as excluded before getYear is reached.
        // Non_vintage is compared with Boolean.TRUE, so a null flag does not exclude.
        Wine wine = vintage != null ? vintage.getLocal_wine() : null;
        return wine == null || wine.getLocal_region() == null || TextUtils.isEmpty(vintage.getYear())
                || Boolean.TRUE.equals(wine.getNon_vintage());
    }

    public static PriceAvailability getAvailability(Vintage vintage) {
        // Read from the stored copy found by id, so an unsaved vintage gives null.
        Vintage local = findLocal(vintage);
        return local != null ? local.getPriceAvailability() : null;
    }

    public static String getWineName(Vintage vintage) {
        Wine wine = vintage != null ? vintage.getLocal_wine() : null;
        return wine != null ? wine.getName() : null;
    }

    public static String getWineryName(Vintage vintage) {
        Wine wine = vintage != null ? vintage.getLocal_wine() : null;
        Winery winery = wine != null ? wine.getLocal_winery() : null;
        return winery != null ? winery.getName() : null;
    }

    /**
     * These overloads read the nested backend objects directly, without the database, so they work
     * before the vintage is stored.
     */
    public static String getWineName(VintageBackend vintage) {
        return vintage != null && vintage.wine != null ? vintage.wine.getName() : null;
    }

    public static String getWineryName(VintageBackend vintage) {
        return vintage != null && vintage.wine != null && vintage.wine.winery != null ? vintage.wine.winery.getName() : null;
    }

    public static String getBackendWineName(VintageBackend vintage) {
        return getWineName(vintage);
    }

    public static String getBackendWineryName(VintageBackend vintage) {
        return getWineryName(vintage);
    }

    /**
     * Shared by the region and country readers; a missing vintage, wine or region gives null.
     */
    static Region regionOf(Vintage vintage) {
        Wine wine = vintage != null ? vintage.getLocal_wine() : null;
        return wine != null ? wine.getLocal_region() : null;
    }

    public static String getRegionName(Vintage vintage) {
        Region region = regionOf(vintage);
        return region != null ? region.getName() : null;
    }

    /**
     * getRegion and getCountry below are other names for getRegionName and getCountryCode.
     */
    public static String getRegion(Vintage vintage) {
        return getRegionName(vintage);
    }

    /** The two-letter country code of the vintage's region. */
    public static String getCountryCode(Vintage vintage) {
        Region region = regionOf(vintage);
        return region != null ? region.getCountry() : null;
    }

    public static String getCountry(Vintage vintage) {
        return getCountryCode(vintage);
    }

    /** The name of the vintage's country in the user's language. */
    public static String getCountryName(Vintage vintage) {
        String code = getCountryCode(vintage);
        // The name is in the device's default language: code "fr" gives France on an English
        // device, and a code the platform has no name for comes back as the code itself.
        return code != null ? new Locale("", code).getDisplayCountry() : null;
    }

    public static Statistics getStatistics(Vintage vintage) {
        // Never null: a vintage without stored statistics yields an empty Statistics whose fields
        // keep their defaults.
        Statistics statistics = new Statistics();
        VintageStatistics local = vintage != null ? vintage.getLocal_statistics() : null;
        if (local != null) {
            statistics.ratingsAverage = local.getRatings_average();
            statistics.ratingsCount = local.getRatings_count();
            statistics.status = local.getStatus() != null ? local.getStatus().toString() : null;
        }
        return statistics;
    }

    /** A backend vintage's statistics, from its stored copy (stored now when there is none yet). */
    public static Statistics getStatistics(VintageBackend vintage) {
        // findLocal looks up by id, so a backend vintage that is not stored yet is stored here
        // first. One without an id stores nothing and yields an empty Statistics.
        Vintage local = findLocal(vintage);
        if (local == null && vintage != null) {
            local = saveVintage(vintage, false);
        }
        return getStatistics(local);
    }

    // ---- pictures ------------------------------------------------------------------------------

    static String firstOf(Object... urls) {
        for (Object url : urls) {
            // Entries are judged by their text, so an empty string is skipped like null. Example:
            // firstOf(null, "", "b") gives "b", and all-empty input gives null.
            if (url != null && !TextUtils.isEmpty(url.toString())) {
                return url.toString();
            }
        }
        return null;
    }

    static Uri toUri(Uri uri) {
        // Going through the text lets a Uri without a scheme get the default one too.
        return uri == null ? null : toUri(uri.toString());
    }

    static Uri toUri(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(ImageUrls.withDefaultScheme(url));
    }

    public static String getImageUrl(WineImage image) {
        return image == null ? null : ImageUrls.withDefaultScheme(image.getLocation());
    }

    public static Uri getImageUri(WineImage image) {
        return image == null ? null : toUri(image.getLocation());
    }

    public static Uri getLargeImageUri(WineImage image) {
        if (image == null) {
            return null;
        }
        // The stored large size wins; without one, the location is used.
        return image.getVariation_large() != null ? image.getVariation_large() : toUri(image.getLocation());
    }

    /**
     * This method and the five after it are other names for getImageUri(WineImage).
     * getRegionImageUri below forwards to getLargeImageUri instead.
     */
    public static Uri toUri(WineImage image) {
        return getImageUri(image);
    }

    public static Uri imageUri(WineImage image) {
        return getImageUri(image);
    }

    public static Uri wineImageUri(WineImage image) {
        return getImageUri(image);
    }

    public static Uri getWineImageUri(WineImage image) {
        return getImageUri(image);
    }

    public static Uri parseImageUri(WineImage image) {
        return getImageUri(image);
    }

    public static Uri toImageUri(WineImage image) {
        return getImageUri(image);
    }

    public static Uri getRegionImageUri(WineImage image) {
        return getLargeImageUri(image);
    }

    /** A picture file on the device. */
    public static Uri getImageUri(String path) {
        // Unlike the other overloads, this builds a file URI from a local path and adds no default
        // scheme.
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path));
    }

    public static Uri getImageUri(ImageVariations variations) {
        // Sizes are tried from large down to small_square, the same order saveImage uses for a
        // missing location.
        return variations == null ? null : toUri(firstOf(variations.large, variations.medium, variations.medium_square, variations.small_square));
    }

    public static String getImageUrl(ImageVariations variations) {
        Uri uri = getImageUri(variations);
        return uri != null ? uri.toString() : null;
    }

    /**
     * imageUrl, getSponsorshipImageUri, imageUriFromVariations and getVariationUrl all forward to
     * getImageUri(ImageVariations).
     */
    public static Uri imageUrl(ImageVariations variations) {
        return getImageUri(variations);
    }

    /** The smaller picture, used when the large one is missing. */
    public static Uri getFallbackImageUri(ImageVariations variations) {
        return variations == null ? null : toUri(firstOf(variations.medium, variations.medium_square, variations.small_square));
    }

    public static Uri getSponsorshipImageUri(ImageVariations variations) {
        return getImageUri(variations);
    }

    public static Uri imageUriFromVariations(ImageVariations variations) {
        return getImageUri(variations);
    }

    public static Uri getVariationUrl(ImageVariations variations) {
        return getImageUri(variations);
    }

    public static Uri getLabelImage(ImageVariations variations) {
        // Only large and medium are tried, so variations holding only square sizes give null.
        return variations == null ? null : toUri(firstOf(variations.large, variations.medium));
    }

    /** The label picture of a stored vintage. */
    public static Uri getImageUri(Vintage vintage) {
        // Reads the vintage's own image; getMainImageUri and toImageUri(Vintage) forward here.
        return vintage == null ? null : getImageUri(vintage.getWineImage());
    }

    public static Uri getMainImageUri(Vintage vintage) {
        return getImageUri(vintage);
    }

    /** The label picture of a vintage: one parsed from an answer (a banner's card) carries its image, a stored one keeps it in the database. */
    public static Uri imageUriForVintage(Vintage vintage) {
        // A backend vintage has its parsed image at hand, so that image is read directly instead
        // of through the stored relation.
        return vintage instanceof VintageBackend ? getImageUri(((VintageBackend) vintage).image) : getImageUri(vintage);
    }

    public static Uri toImageUri(Vintage vintage) {
        return getImageUri(vintage);
    }

    /** The wine's picture, for when the vintage has none of its own. */
    public static Uri getAlternateImageUri(Vintage vintage) {
        Wine wine = vintage != null ? vintage.getLocal_wine() : null;
        return wine != null ? getImageUri(wine.getWineImage()) : null;
    }

    public static Uri getThumbnailUri(Vintage vintage) {
        Uri uri = getImageUri(vintage);
        // Example: a vintage whose own image is missing or has no location falls back to its
        // wine's image. If both are missing, the result is null.
        return uri != null ? uri : getAlternateImageUri(vintage);
    }

    /** The bottle shot of a vintage, or null when there is only a label. */
    public static Uri getBottleImage(Vintage vintage) {
        WineImage image = vintage != null ? vintage.getWineImage() : null;
        // The large size counts as a bottle shot only when it differs from the location's URI.
        // When saveImage filled both from the same large size they are equal, so the result is
        // null.
        return image != null && image.getVariation_large() != null
                && !image.getVariation_large().equals(toUri(image.getLocation())) ? image.getVariation_large() : null;
    }

    public static Uri toBottleUri(Vintage vintage) {
        Uri bottle = getBottleImage(vintage);
        // Falls back to the label picture when there is no distinct bottle shot.
        return bottle != null ? bottle : getImageUri(vintage);
    }

    public static Uri getBottleImageUri(VintageBackend vintage) {
        // Reads bottle_large straight from the parsed variations; a vintage without an image or
        // variations gives null.
        if (vintage == null || vintage.image == null || vintage.image.variations == null) {
            return null;
        }
        return toUri(vintage.image.variations.bottle_large);
    }

    /** The label picture when there is no bottle shot. */
    public static String getDefaultBottleImage(WineImageBackend image) {
        if (image == null) {
            return null;
        }
        // With variations, large and then medium are preferred over the location; without them,
        // only the location is used.
        return image.variations != null ? ImageUrls.withDefaultScheme(firstOf(image.variations.large, image.variations.medium,
                image.getLocation())) : ImageUrls.withDefaultScheme(image.getLocation());
    }

    public static String getThumbnailUrl(VintageBackend vintage) {
        if (vintage == null || vintage.image == null) {
            return null;
        }
        ImageVariations variations = vintage.image.variations;
        // Square sizes are tried first: medium_square, small_square, then medium, then the
        // location. Without variations, only the location is used.
        return ImageUrls.withDefaultScheme(variations != null
                ? firstOf(variations.medium_square, variations.small_square, variations.medium, vintage.image.getLocation())
                : vintage.image.getLocation());
    }

    /** The public page of the vintage. */
    public static Uri getVintageUri(Vintage vintage) {
        // The id is appended as text, so id 42 gives VINTAGE_PAGE_URL followed by 42; a vintage
        // with no id gives null.
        return vintage == null || vintage.getId() == null ? null : Uri.parse(VINTAGE_PAGE_URL + vintage.getId());
    }
}
