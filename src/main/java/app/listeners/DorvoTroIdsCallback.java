/*
 * Turns a server list of DorvoTro ids into the recommendations list on the wine-styles screen. A
 * successful, non-empty response first switches the state flipper to its third child. It then
 * loads the matching rows from the local greenDAO table with an IN query. If any rows match, it
 * installs a new RecommendedDorvoTroAdapter and asks the activity to refresh its list. Failures,
 * unsuccessful responses and empty lists leave the screen unchanged.
 */
package app.listeners;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.DorvoTroDao;

import java.util.List;

import app.database.DaoOpenHelper;
import app.feed.RecommendedDorvoTroAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DorvoTroIdsCallback implements Callback<List<Integer>> {
    public final AllWinesStylesActivity activity;

    public DorvoTroIdsCallback(AllWinesStylesActivity allWinesStylesActivity) {
        this.activity = allWinesStylesActivity;
    }

    @Override // app.network.Callback
    public void onFailure(Call<List<Integer>> apiCall, Throwable th) {
    }

    @Override // app.network.Callback
    public void onResponse(Call<List<Integer>> apiCall, Response<List<Integer>> apiResponse) {
        if (apiResponse.isSuccessful()) {
            List<Integer> list = apiResponse.body();
            if (!list.isEmpty()) {
                // The flipper switches as soon as ids arrive and before the query runs. It
                // therefore stays switched even when none of the ids matches a local row.
                this.activity.stateFlipper.setDisplayedChild(2);
                QueryBuilder<DorvoTro> queryBuilder = DaoOpenHelper.getDorvoTroDao().queryBuilder();
                WhereCondition idCondition = DorvoTroDao.Properties.Id.in(list);
                // The empty varargs array makes the IN clause the only condition. For ids [3, 7],
                // only rows with id 3 or 7 are returned.
                WhereCondition[] whereConditionArr = new WhereCondition[0];
                queryBuilder.where(idCondition, whereConditionArr);
                List<DorvoTro> wineStyles = queryBuilder.list();
                if (wineStyles != null && wineStyles.size() > 0) {
                    this.activity.recommendationsAdapter = new RecommendedDorvoTroAdapter(this.activity, wineStyles);
                    this.activity.refreshListAdapter();
                }
            }
        }
    }
}
