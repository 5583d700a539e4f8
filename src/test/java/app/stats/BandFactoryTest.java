/*
 * Seeds a region, a grape, two red wines linked to that grape, and one vintage per wine. The user
 * vintages are split between user 7 and user 8. It then stores 7 as the current user and checks
 * the type, country and grape counts built for all wines and for rated wines.
 */
package app.stats;

import static org.junit.Assert.assertEquals;

import com.soltator.CoreApplication;
import com.soltator.database.WineListType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToWine;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.DaoOpenHelper;
import app.search.model.SortAndFilterItem;

/** The sort-and-filter counts of the user's wines and of the rated ones. */
@RunWith(RobolectricTestRunner.class)
public class BandFactoryTest {

    @Test
    public void countsTheUsersVintagesPerTypeCountryAndGrape() {
        DaoOpenHelper.open(RuntimeEnvironment.getApplication());
        // The user id is stored before the queries run, and only wine 1's vintage belongs to this
        // user.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 7L).commit();
        // Region 1 carries the country code "fr" that the country band must report below.
        DaoOpenHelper.getRegionDao().insert(new Region(1L, "North", "fr", null, "north", null, 0));
        DaoOpenHelper.getGrapeDao().insert(grape(3L, "Merlot"));
        for (long id = 1; id <= 2; id++) {
            DaoOpenHelper.getWineDao().insert(new Wine(id, "Wine " + id, null, WineType.RED, 1L, null, false, null, null, null));
            // The link has a null key, so the DAO assigns one; it ties grape 3 to the wine just
            // inserted.
            DaoOpenHelper.getDaoSession().getGrapeToWineDao().insert(new GrapeToWine(null, 3L, id));
            // Vintage ids 10 and 20 keep them apart from wine ids 1 and 2.
            Vintage vintage = new Vintage(id * 10);
            vintage.setWine_id(id);
            DaoOpenHelper.getVintageDao().insert(vintage);
            UserVintage userVintage = new UserVintage();
            // Wine 1's vintage goes to user 7 and wine 2's to user 8.
            userVintage.setUser_id(id == 1 ? 7L : 8L);
            userVintage.setVintage_id(id * 10);
            // Neither vintage has a review, so the rated band below must be empty.
            userVintage.setReview_id(null);
            DaoOpenHelper.getUserVintageDao().insert(userVintage);
        }

        AbstractStatsQuery all = BandFactory.create(WineListType.ALL_WINES, RuntimeEnvironment.getApplication().getResources());
        List<SortAndFilterItem> types = all.getWineTypes();
        assertEquals(1, types.size());
        assertEquals(WineType.RED, types.get(0).getWineType());
        // The count is 1, not 2, because wine 2's vintage belongs to user 8.
        assertEquals(1, types.get(0).getWineTypeNameCount());
        assertEquals("fr", all.getCountries().get(0).getCountryCode());
        assertEquals("Merlot", all.getGrapes().get(0).getGrapeName());
        assertEquals(0, BandFactory.create(WineListType.RATED_WINES, RuntimeEnvironment.getApplication().getResources())
                .getWineTypes().size());
    }

    private static Grape grape(long id, String name) {
        Grape grape = new Grape();
        grape.setId(id);
        grape.setName(name);
        return grape;
    }
}
