package app.feed;

import android.content.DialogInterface;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.workers.DeleteWineWorker;

import app.database.DaoOpenHelper;

/**
 * Confirms removing every vintage of one wine from the user's wines: each of the user's vintages
 * of that wine is queued for deletion, then the list reloads.
 */
public class RemoveAllVintagesListener implements DialogInterface.OnClickListener {
    public final VintageListAdapter adapter;
    public final long wineId;

    public RemoveAllVintagesListener(VintageListAdapter adapter, long wineId) {
        this.adapter = adapter;
        this.wineId = wineId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (UserVintage userVintage : DaoOpenHelper.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId())).list()) {
            if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getWine_id() != null
                    && userVintage.getLocal_vintage().getWine_id() == wineId) {
                DeleteWineWorker.enqueue(userVintage);
            }
        }
        adapter.reload();
    }
}
