/*
 * Exercises the static database helper against a real SQLite database under Robolectric. Each test
 * writes entities through the DAOs, often clears the session cache, and reads them back, so the
 * results come from stored rows and not from cached objects. The cases cover a user vintage with
 * its vintage and label scan, the full-text table behind style names, and wiping all data.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoOpenHelperTest {

    /** Opens "acme-db" the way the app component does. */
    @Before
    public void openDatabase() {
        DaoOpenHelper.open(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesVintageAndUserVintageAndReadsThemBackByUser() {
        // Id 11 is the key the user vintage's vintage_id points at below, so its vintage relation
        // can resolve.
        Vintage vintage = new Vintage(11L);
        vintage.setYear("2015");
        DaoOpenHelper.getVintageDao().insert(vintage);

        LabelScan scan = new LabelScan();
        // The Offline status is what the raw join at the end filters on.
        scan.setMatch_status(MatchStatus.Offline);
        DaoOpenHelper.getLabelScanDao().insert(scan);

        UserVintage userVintage = new UserVintage();
        userVintage.setUser_id(7L);
        userVintage.setVintage_id(11L);
        // The scan's local id is read only after insert, so the link carries the key that insert
        // assigned.
        userVintage.setLocal_label_id(scan.getLocal_id());
        userVintage.setCreated_at(new Date(1000L));
        // The insert runs inside a transaction, in the order begin, mark successful, end.
        DaoOpenHelper.beginTransactionChecked();
        DaoOpenHelper.getUserVintageDao().insert(userVintage);
        DaoOpenHelper.markTransactionSuccessful();
        DaoOpenHelper.endTransaction();
        // Clearing the session drops cached entities, so the query below builds new objects from
        // the rows.
        DaoOpenHelper.getDaoSession().clear();

        List<UserVintage> found = DaoOpenHelper.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(7L)).list();
        assertEquals(1, found.size());
        UserVintage read = found.get(0);
        assertEquals("2015", read.getLocal_vintage().getYear());
        assertEquals(MatchStatus.Offline, read.getLabelScan().getMatch_status());
        assertEquals(new Date(1000L), read.getCreated_at());
        // No review was linked, so this relation comes back null.
        assertNull(read.getLocal_review());

        // loadDeep loads the row with its related rows in one step; the year shows the vintage
        // came along.
        UserVintage deep = DaoOpenHelper.getUserVintageDao().loadDeep(read.getLocal_id());
        assertEquals("2015", deep.getLocal_vintage().getYear());

        // This join only finds the row if LOCAL_LABEL_ID holds the scan's local key and the status
        // is stored as the text 'Offline'.
        Cursor cursor = DaoOpenHelper.rawQuery("SELECT uv.LOCAL_ID FROM USER_VINTAGE uv"
                + " JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID WHERE ls.MATCH_STATUS = 'Offline'");
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void styleNamesAreFoundThroughTheFullTextTable() {
        DorvoTro style = new DorvoTro(5L);
        style.setName("Northern Red");
        // Inserting the same style twice with insertOrReplace must leave one row, so the MATCH
        // below finds exactly one hit.
        DaoOpenHelper.getDorvoTroDao().insertOrReplace(style);
        DaoOpenHelper.getDorvoTroDao().insertOrReplace(style);

        // The prefix term north* matches "Northern" in the full-text table, which is joined back
        // to WINE_STYLE on rowid.
        Cursor cursor = DaoOpenHelper.rawQueryWithArgs("SELECT T.ID FROM WINE_STYLE T"
                + " JOIN virt_WINE_STYLE ON virt_WINE_STYLE.rowid = T.rowid WHERE virt_WINE_STYLE MATCH (?)",
                new String[]{"north*"});
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(5L, cursor.getLong(0));
        cursor.close();
    }

    @Test
    public void deleteAllDataEmptiesTheTables() {
        DaoOpenHelper.getVintageDao().insert(new Vintage(3L));
        assertNotNull(DaoOpenHelper.getVintageDao().load(3L));
        // After deleteAllData the vintage table must count 0 rows, although vintage 3 was just
        // loaded.
        DaoOpenHelper.deleteAllData();
        assertEquals(0, DaoOpenHelper.getVintageDao().count());
    }
}
