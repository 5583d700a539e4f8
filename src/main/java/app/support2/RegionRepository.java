/*
 * Writes regions and a user's rated regions into the local greenDAO database through
 * DaoOpenHelper. replaceUserRatedRegions swaps a user's whole set inside one transaction.
 * saveRegionWithRelations inserts a region or updates its stored copy, links a wine or winery to
 * it, and detaches the result before returning it.
 */
package app.support2;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.UserRatedRegionBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;

import java.util.List;

import app.database.DaoOpenHelper;
import network.NetworkStatus;

public class RegionRepository {
    public static void replaceUserRatedRegions(long userId, List<UserRatedRegionBackend> regions) {
        // The transaction is marked successful only after the delete and every insert have
        // finished; an exception skips the mark and goes straight to endTransaction in finally.
        DaoOpenHelper.beginTransaction();
        try {
            org.greenrobot.greendao.query.QueryBuilder<UserRatedRegion> queryBuilder = DaoOpenHelper.getUserRatedRegionDao().queryBuilder();
            queryBuilder.where(UserRatedRegionDao.Properties.UserId.eq(userId));
            // Rows are deleted without being detached from the DAO's identity scope. An empty list
            // leaves the user with no rated regions.
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

            for (UserRatedRegionBackend region : regions) {
                UserRatedRegion rated = new UserRatedRegion(
                        userId,
                        region.regionId,
                        region.levelId,
                        region.ratingsAverage,
                        region.ratingsCount);
                DaoOpenHelper.getUserRatedRegionDao().insertOrReplace(rated);
            }

            DaoOpenHelper.markTransactionSuccessful();
        } finally {
            DaoOpenHelper.endTransaction();
        }
    }

    /** The stored region of a region the backend named; null when it isn't stored. */
    public static Region find(RegionBackend regionBackend) {
        return regionBackend != null ? DaoOpenHelper.getRegionDao().load(regionBackend.getId()) : null;
    }

    public static Region saveRegion(RegionBackend regionBackend) {
        return saveRegionWithRelations(regionBackend, null, null);
    }

    public static Region saveRegionWithRelations(RegionBackend regionBackend, WineBackend wineBackend, WineryBackend wineryBackend) {
        if (regionBackend != null) {
            // An unstored region is inserted from the backend object and read back. A stored
            // region keeps its fields except the parent id, which is refreshed from the backend.
            Region region = DaoOpenHelper.getRegionDao().load(regionBackend.getId());
            if (region == null) {
                DaoOpenHelper.getRegionDao().insert(regionBackend);
                if (wineBackend != null) {
                    wineBackend.setLocal_region(regionBackend);
                }
                if (wineryBackend != null) {
                    wineryBackend.setLocal_region(regionBackend);
                }
                region = DaoOpenHelper.getRegionDao().load(regionBackend.getId());
            } else {
                if (wineBackend != null) {
                    wineBackend.setLocal_region(region);
                }
                if (wineryBackend != null) {
                    wineryBackend.setLocal_region(region);
                }
                region.setParent_id(regionBackend.getParent_id());
            }
            // The image is saved only when it has variations, and its location becomes the
            // region's background image id.
            if (regionBackend.background_image != null &&
                    regionBackend.background_image.variations != null) {
                NetworkStatus.saveImage(regionBackend.background_image);
                region.setBackground_image_id(regionBackend.background_image.getLocation());
            }
            if (regionBackend.statistics != null) {
                region.setSub_regions_count(regionBackend.statistics.subRegionsCount);
            }
            // Writes the result, then detaches it so that later loads read the database rather
            // than returning this instance.
            DaoOpenHelper.getRegionDao().insertOrReplace(region);
            DaoOpenHelper.getRegionDao().detach(region);
            return region;
        } else {
            return null;
        }
    }
}
