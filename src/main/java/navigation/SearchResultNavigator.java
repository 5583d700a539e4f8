/*
 * Finds the vintage of a picked wine and year in the local greenDAO store, or else asks the
 * backend to create it asynchronously. Both paths end in showVintage. With a vintage, showVintage
 * links it to the user's wine and the scan and launches the wine page. With null, it hides the
 * progress layout and shows an error toast. The request's response and failure callbacks both call
 * showVintage, so every outcome reaches the screen.
 */
package navigation;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.jobqueue.ChangeVintageJob;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.greendao.query.WhereCondition;

import app.database.DaoOpenHelper;
import app.support2.ActivitySource;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.VintageHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The wine a user found by hand for an unmatched scan: its vintage of the picked year (the stored
 * one, else the backend's, which makes it if it has none) takes the scan and the user's wine
 * (matched), the backend is told (ChangeVintageJob) and the wine's page opens; the screen then
 * closes with RESULT_OK. A vintage the backend fails to give is told, and the screen stays.
 */
public class SearchResultNavigator {
    public static void showSearchResult(final FragmentActivity activity, boolean lightWine, final UserVintage userVintage, final LabelScan labelScan,
            String vintageYear, long wineId) {
        // A null year is matched as the empty string, the same value sent to the backend below.
        // Lookup and creation therefore use one key.
        Vintage vintage = DaoOpenHelper.getVintageDao().queryBuilder()
                .where(VintageDao.Properties.Wine_id.eq(wineId), new WhereCondition[]{
                        VintageDao.Properties.Year.eq(vintageYear != null ? vintageYear : "")})
                .limit(1).unique();
        if (vintage == null) {
            // The method returns before the vintage exists; the callback carries on once Retrofit
            // delivers the response.
            SoltatorSession.getInstance().getRestInterface().createNewVintage(wineId, vintageYear != null ? vintageYear : "", new CreateNewVintageBody())
                    .enqueue(new Callback<VintageBackend>() {
                        @Override
                        public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
                            // A failed HTTP status passes null and ends in the error branch. A
                            // successful body is turned into a local Vintage by
                            // VintageHelper.saveVintage.
                            showVintage(activity, userVintage, labelScan, response.isSuccessful() ? VintageHelper.saveVintage(response.body(), false) : null);
                        }

                        @Override
                        public void onFailure(Call<VintageBackend> call, Throwable t) {
                            // A network failure ends in the same error branch as a failed status.
                            showVintage(activity, userVintage, labelScan, null);
                        }
                    });
            return;
        }
        showVintage(activity, userVintage, labelScan, vintage);
    }

    static void showVintage(FragmentActivity activity, UserVintage userVintage, LabelScan labelScan, Vintage vintage) {
        if (vintage != null) {
            // The user's wine is pointed at the vintage both by id and by the cached object, then
            // saved.
            userVintage.setVintage_id(vintage.getId());
            userVintage.setLocal_vintage(vintage);
            userVintage.update();
            // The scan is optional; when present it gets the same vintage id and is marked
            // matched.
            if (labelScan != null) {
                labelScan.setVintage_id(vintage.getId());
                labelScan.setMatch_status(MatchStatus.Matched);
                labelScan.update();
            }
            // The backend is told through a background job, so the page opens without waiting for
            // it.
            CoreApplication.jobManager.addJobInBackground(new ChangeVintageJob(userVintage));
            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
            builder.withUserVintage(userVintage);
            builder.source = ActivitySource.SCAN;
            builder.launch();
        } else {
            // findViewById returns null when the activity's layout has no such view, and the check
            // skips hiding in that case.
            View progress = activity.findViewById(R.id.progressLayout);
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
            Toast.makeText(activity, R.string.something_went_wrong_please_try_again_later, Toast.LENGTH_LONG).show();
            // Returning here keeps the screen open for another try; only the success path sets
            // RESULT_OK and finishes.
            return;
        }
        // Finishing after the launch closes this screen and leaves the wine page on top.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
