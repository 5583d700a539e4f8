/*
 * Runs, against a real SQLite schema, the raw SQL that two app paths send. It checks that the
 * tables and columns those statements name exist and join as written.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The schema answers the raw SQL the app's own screens and workers send. */
@RunWith(RobolectricTestRunner.class)
public class RawQueriesTest {

    @Test
    public void rankedStylesQueryJoinsStylesAndRankings() {
        DaoOpenHelper.open(RuntimeEnvironment.getApplication());
        DorvoTro style = new DorvoTro(8L);
        style.setName("Coastal White");
        DaoOpenHelper.getDorvoTroDao().insert(style);
        Ranking ranking = new Ranking();
        ranking.setCurrent_rank(3);
        // insert returns the new row's key, which is passed on as the user style's ranking link.
        long rankingId = DaoOpenHelper.getRankingDao().insert(ranking);
        // The query below returns this row only if it carries style 8, user 7 and that ranking
        // key.
        UserDorvoTro userStyle = new UserDorvoTro(null, 8L, 2L, 7L, 5, 3.5f, rankingId, null);
        DaoOpenHelper.getUserDorvoTroDao().insert(userStyle);

        // As the style preference section counts ranked styles.
        Cursor cursor = DaoOpenHelper.rawQuery("SELECT UWS.*, WS.NAME, R.CURRENT_RANK FROM USER_WINE_STYLE UWS JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID "
                + "LEFT JOIN RANKING R ON UWS.RANKING_COUNTRY_ID = R._id "
                + "WHERE (R.CURRENT_RANK <= 10 OR UWS.LEVEL_ID = 4) "
                + "AND UWS.USER_ID = 7 ORDER BY UWS.RATINGS_COUNT DESC");
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // The name is looked up by column label because UWS.* puts a varying number of columns
        // before it.
        assertEquals("Coastal White", cursor.getString(cursor.getColumnIndex("NAME")));
        cursor.close();

        // As the wine data download keeps offline scans.
        DaoOpenHelper.execSql("CREATE TABLE USER_VINTAGE_TMP AS SELECT uv.* FROM USER_VINTAGE uv JOIN LABEL_SCAN ls ON uv.LOCAL_LABEL_ID = ls.LOCAL_ID WHERE ls.MATCH_STATUS = 'Offline'");
        DaoOpenHelper.execSql("INSERT INTO USER_VINTAGE SELECT * FROM USER_VINTAGE_TMP");
        DaoOpenHelper.execSql("DROP TABLE IF EXISTS USER_VINTAGE_TMP");
    }
}
