/*
 * Runs one of two wine-level loads for VintageDetailsViewModel on its executor, then counts down
 * the model's loadLatch whether or not the load worked. Type 0 downloads the user's statistics for
 * the wine's style and replaces the local copy and its rankings. Every other type fetches wine
 * index prices and posts them to checkoutPricesData. Both branches block on network I/O.
 */
package app.about;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.vivinomodels.UserDorvoTroBackend;
import com.soltator.jobqueue.WineIndexPricesJob;
import com.soltator.retrofit.SoltatorSession;
import app.database.DaoOpenHelper;

import java.io.IOException;
import java.util.Objects;

public final class WineDetailTask implements Runnable {
    /**
     * 0 selects the style statistics load and any other value the price load; loadVintageDetails
     * passes 0 and 1.
     */
    public final int taskType;
    public final VintageDetailsViewModel viewModel;
    public final Wine wine;

    public WineDetailTask(VintageDetailsViewModel vintageDetailsViewModel, Wine wine, int i) {
        this.taskType = i;
        this.viewModel = vintageDetailsViewModel;
        this.wine = wine;
    }

    public final void run() {
        org.greenrobot.greendao.query.QueryBuilder queryBuilder;
        switch (taskType) {
            case 0:
                VintageDetailsViewModel vintageDetailsViewModel = this.viewModel;
                Wine wine = this.wine;
                Objects.requireNonNull(vintageDetailsViewModel);
                // getStyle_id is unboxed here, so type 0 needs a non-null style id;
                // loadVintageDetails queues it only in that case.
                long style_id = wine.getStyle_id();
                try {
                    retrofit2.Response d = SoltatorSession.getInstance().getRestInterface().getUserWineStyles(SoltatorSession.getInstance().getUserId(), style_id).execute();
                    if (d.isSuccessful()) {
                        UserDorvoTroBackend userDorvoTroBackend = (UserDorvoTroBackend) d.body();
                        if (userDorvoTroBackend != null) {
                            queryBuilder = DaoOpenHelper.getUserDorvoTroDao().queryBuilder();
                            // Finds the stored row for this style and the current user: where()
                            // ANDs the two conditions, and limit(1) lets unique() return at most
                            // one row.
                            queryBuilder.where(UserDorvoTroDao.Properties.Style_id.eq(userDorvoTroBackend.getStyle_id()), new org.greenrobot.greendao.query.WhereCondition[]{UserDorvoTroDao.Properties.User_id.eq(SoltatorSession.getInstance().getUserId())});
                            queryBuilder.limit(1);
                            UserDorvoTro userDorvoTro = (UserDorvoTro) queryBuilder.unique();
                            // The old row and both of its linked rankings are deleted before the
                            // new data is inserted, so no old ranking rows are left behind.
                            if (userDorvoTro != null) {
                                if (userDorvoTro.getCountryRanking() != null) {
                                    userDorvoTro.getCountryRanking().delete();
                                }
                                if (userDorvoTro.getFriendsRanking() != null) {
                                    userDorvoTro.getFriendsRanking().delete();
                                }
                                userDorvoTro.delete();
                            }
                            if (userDorvoTroBackend.rankings != null) {
                                if (userDorvoTroBackend.rankings.country != null) {
                                    // insert returns the new row id, which is set on the backend
                                    // object so the saved row links to its rankings.
                                    userDorvoTroBackend.setRanking_country_id(DaoOpenHelper.getRankingDao().insert(userDorvoTroBackend.rankings.country));
                                }
                                if (userDorvoTroBackend.rankings.friends != null) {
                                    userDorvoTroBackend.setRanking_friends_id(DaoOpenHelper.getRankingDao().insert(userDorvoTroBackend.rankings.friends));
                                }
                            }
                            // Setting the session user id makes the saved row match the
                            // style-and-user lookup on the next load.
                            userDorvoTroBackend.setUser_id(SoltatorSession.getInstance().getUserId());
                            DaoOpenHelper.getUserDorvoTroDao().insertOrReplace(userDorvoTroBackend);
                        }
                    }
                } catch (IOException unused) {
                }
                // Reached after success, a non-2xx response, a null body or an IOException, so in
                // each of these cases the waiting loader is released.
                vintageDetailsViewModel.loadLatch.countDown();
                return;
            default:
                VintageDetailsViewModel vintageDetailsViewModel2 = this.viewModel;
                Wine wine2 = this.wine;
                Objects.requireNonNull(vintageDetailsViewModel2);
                long id = wine2.getId();
                try {
                    // Any Throwable from the price fetch is logged and swallowed, so the latch
                    // below is still counted down.
                    vintageDetailsViewModel2.checkoutPricesData.postValue(WineIndexPricesJob.fetchWineIndex(id));
                } catch (Throwable th) {
                    Log.e("b0", "Throwable", th);
                }
                vintageDetailsViewModel2.loadLatch.countDown();
                return;
        }
    }
}
