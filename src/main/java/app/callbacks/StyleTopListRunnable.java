/*
 * Two-stage runnable for a style page's top lists. Action 0 saves the backend lists, loads the
 * matching rows from the greenDAO top list table by id, shuffles them, and posts a new instance
 * with action 1 to the UI thread. Action 1 gives those rows to the activity's footer adapter and
 * binds it.
 */
package app.callbacks;

import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity.TopListCallback;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.DaoOpenHelper;
import app.wine.ui.TopListAdapter;
import app.support2.TopListStore;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

public final class StyleTopListRunnable implements Runnable {
    public final TopListCallback callback;
    public final List list;
    public final int action;

    public StyleTopListRunnable(TopListCallback topListCallback, List list, int n) {
        this.action = n;
        this.callback = topListCallback;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                TopListCallback callback = this.callback;
                List list = this.list;
                TopListStore.save(list);
                ArrayList ids = new ArrayList<>();
                for (TopListBackend topListBackend : (List<TopListBackend>) list) {
                    // Only these ids are queried below, so the result is limited to lists in this
                    // batch.
                    ids.add(topListBackend.getId());
                }
                QueryBuilder queryBuilder = DaoOpenHelper.getTopListDao().queryBuilder();
                // The result holds only stored rows whose id is in the batch; an id with no stored
                // row is simply missing.
                WhereCondition condition = TopListDao.Properties.Id.in(ids);
                WhereCondition[] moreConditions = new WhereCondition[0];
                queryBuilder.where(condition, moreConditions);
                List result = queryBuilder.list();
                // Shuffled, so the shown order need not follow the backend order.
                Collections.shuffle(result);
                // The binding step is posted with runOnUiThread because it changes the adapter and
                // its views.
                callback.activity.runOnUiThread(new StyleTopListRunnable(callback, result, 1));
                return;
            }
            default: {
                PageDetailBaseActivity activity = this.callback.activity;
                TopListAdapter adapter = activity.footerListener;
                // host and items are set before bind, so bind works with the current activity and
                // the shuffled rows.
                adapter.host = activity;
                adapter.items = this.list;
                adapter.bind();
                return;
            }
        }
    }
}
