/*
 * Picks one wine style the user is running low on and loads a style band for it. handleError
 * builds a raw SQL query that totals, per style, the user's current cellar counts and, from the
 * cellar history, the bottles ever added and the latest change time. A style qualifies with at
 * most 2 bottles left but more than 3 ever added, and the most recently changed one wins. The
 * chosen id goes to loadStyleBands, and the stored bottle count later picks the title wording in
 * resolveTitle.
 */
package app.market.sections;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.DorvoTroDao;
import com.soltator.elbevik.R;

import java.io.IOException;
import java.util.ArrayList;

import app.database.DaoOpenHelper;
import io.AnalyticsTracker;
import listeners.EventListener;
import market.MarketContext;
import app.support2.ActivitySource;
import app.model.SectionType;

public class CellarBand extends MarketBand {

    /**
     * Bottles left for the chosen style; 0 selects the "out" title, any other value the "almost
     * out" title.
     */
    public int wineCount;

    public CellarBand(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext, activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND);
    }

    @Override
    public SectionType getBandType() {
        return SectionType.CELLAR;
    }

    @Override
    public void handleError(EventListener eventListener) throws IOException {

        // CURRENT gives each vintage's cellar count for the current user; HISTORY gives each
        // vintage's summed 'add' and 'consume' counts and latest created time. Example: a style
        // with vintages holding 1 and 1 bottles (sum 2) and 3 and 2 added (sum 5) passes the
        // HAVING clause; with 3 left, or only 3 added, it fails. A style whose vintages have no
        // history gets a null added sum and is excluded.
        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("SELECT WS.").append(DorvoTroDao.Properties.Id.columnName).append(", WS.")
                .append(DorvoTroDao.Properties.Name.columnName).append(", SUM(CURRENT.CELLAR_COUNT) current_cellar_count, SUM(HISTORY.added), MAX(HISTORY.LAST_UPDATED_AT) FROM ")
                .append("VINTAGE").append(" V JOIN(")

                .append("     SELECT V.").append(VintageDao.Properties.Id.columnName).append(", UV.").append(UserVintageDao.Properties.Cellar_count.columnName)
                .append("    FROM ").append("USER_VINTAGE").append(" UV")

                .append("     JOIN ").append("VINTAGE").append(" V ON ").append("V.").append(VintageDao.Properties.Id.columnName)
                .append(" = UV.").append(UserVintageDao.Properties.Vintage_id.columnName)

                .append("    WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ").append(CoreApplication.getUserId())

                .append("    GROUP BY V.").append(VintageDao.Properties.Id.columnName)
                .append(")  AS CURRENT ON V.").append(VintageDao.Properties.Id.columnName).append(" = CURRENT.ID ")

                .append("LEFT JOIN(")

                .append("    SELECT V.").append(VintageDao.Properties.Id.columnName)

                .append(", SUM(CASE WHEN CH.").append(UserCellarDao.Properties.Type.columnName).append(" = 'add' THEN count ELSE 0 END) added,")
                .append(" SUM(CASE WHEN CH.").append(UserCellarDao.Properties.Type.columnName).append(" = 'consume' THEN count ELSE 0 END) consumed,")
                .append(" MAX(CH.").append(UserCellarDao.Properties.Created_at.columnName).append(") as LAST_UPDATED_AT")
                .append("     FROM ").append("VINTAGE").append(" V")

                .append("    JOIN ").append("USER_CELLAR").append(" CH ON CH.").append(UserCellarDao.Properties.Local_cellar_id.columnName).append(" = V.")
                .append(VintageDao.Properties.Id.columnName)

                .append("    GROUP BY V.").append(VintageDao.Properties.Id.columnName)
                .append(") AS HISTORY ON V.").append(VintageDao.Properties.Id.columnName).append(" = HISTORY.ID ")
                .append("JOIN ").append("WINE").append(" W ON ").append(" W.").append(WineDao.Properties.Id.columnName)
                .append(" = V.").append(VintageDao.Properties.Wine_id.columnName)

                .append(" JOIN ").append("WINE_STYLE").append(" WS ON WS.").append(DorvoTroDao.Properties.Id.columnName).append(" = W.").append(WineDao.Properties.Style_id.columnName)
                .append(" GROUP BY WS.").append(DorvoTroDao.Properties.Id.columnName)
                .append(" HAVING SUM(CURRENT.CELLAR_COUNT) <= 2 AND SUM(HISTORY.added) > 3")
                .append(" ORDER BY MAX(HISTORY.LAST_UPDATED_AT) DESC")
                .append(" LIMIT 1");

        // Stays null when no style qualifies, which routes the load to onError.
        Long styleId = null;

        Cursor cursor = DaoOpenHelper.rawQuery(queryBuilder.toString());
        try {
            // LIMIT 1 means the loop reads at most one row.
            if (cursor.moveToFirst()) {
                do {
                    styleId = cursor.getLong(cursor.getColumnIndex(DorvoTroDao.Properties.Id.columnName));
                    styleName = cursor.getString(cursor.getColumnIndex(DorvoTroDao.Properties.Name.columnName));
                    // Reads the SELECT alias for the summed current cellar count of the style.
                    wineCount = cursor.getInt(cursor.getColumnIndex("current_cellar_count"));
                    new StringBuilder().append("style id: ").append(styleId);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even if a column lookup throws.
            cursor.close();
        }

        if (styleId != null) {
            // loadStyleBands takes a list of style ids; here it always holds exactly one.
            ArrayList<Long> styleIds = new ArrayList<>(1);
            styleIds.add(styleId);
            loadStyleBands(eventListener, styleIds, null);
            return;
        }
        eventListener.onError();
    }

    @Override
    public String resolveTitle(String styleName) {
        // Formats with the styleName field set in handleError, not the parameter, so the title is
        // only meaningful after a style was found.
        return activity.getString(wineCount == 0 ? R.string.you_are_out : R.string.you_are_almost_out, this.styleName);
    }

    @Override
    public int pickRandomImage() {
        return R.drawable.list_img_cellar;
    }

    @Override
    public ActivitySource getMarketId() {
        return ActivitySource.MARKET_CELLAR_BAND;
    }

    @Override
    public Long getStyleId() {
        return null;
    }

    @Override
    public String getTrackingName() {
        return "Cellar Band";
    }
}
