package listeners;

import com.soltator.restmanager.vivinomodels.WineryBackend;

import app.database.DaoOpenHelper;

/** Stores a winery the backend sent, with its statistics, replacing the stored one with the same id. */
public class WinerySaver {
    public static void saveWinery(WineryBackend winery) {
        if (winery != null && winery.getId() != null) {
            DaoOpenHelper.getWineryDao().insertOrReplace(winery);
            if (winery.statistics != null) {
                winery.statistics.setId(winery.getId());
                DaoOpenHelper.getDaoSession().getWineryStatisticsDao().insertOrReplace(winery.statistics);
            }
        }
    }
}
