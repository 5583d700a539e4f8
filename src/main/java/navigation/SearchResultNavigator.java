package navigation;

import android.app.Activity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.jobqueue.ChangeVintageJob;

import org.greenrobot.greendao.query.WhereCondition;

import app.database.DaoOpenHelper;

/**
 * The wine a user found by hand for an unmatched scan: when its year is stored, the scan and the
 * user's wine are moved onto that vintage (matched) and the backend is told (ChangeVintageJob);
 * the screen then closes with RESULT_OK.
 */
public class SearchResultNavigator {
    public static void showSearchResult(Activity activity, boolean lightWine, UserVintage userVintage, LabelScan labelScan,
            String vintageYear, long wineId) {
        Vintage vintage = DaoOpenHelper.getVintageDao().queryBuilder()
                .where(VintageDao.Properties.Wine_id.eq(wineId), new WhereCondition[]{
                        VintageDao.Properties.Year.eq(vintageYear != null ? vintageYear : "")})
                .limit(1).unique();
        if (vintage != null) {
            userVintage.setVintage_id(vintage.getId());
            userVintage.setLocal_vintage(vintage);
            userVintage.update();
            if (labelScan != null) {
                labelScan.setVintage_id(vintage.getId());
                labelScan.setMatch_status(MatchStatus.Matched);
                labelScan.update();
            }
            CoreApplication.jobManager.addJobInBackground(new ChangeVintageJob(userVintage));
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
