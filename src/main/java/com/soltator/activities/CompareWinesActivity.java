package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jobqueue.ChangeVintageJob;
import com.soltator.jobqueue.UploadLabelScanJob;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;

import app.database.DaoOpenHelper;
import app.feed.CompareAdapter;
import app.models.QuickCompareHolder;
import app.support2.VintageHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * The wines scanned for comparing, newest first (quick_compare_item rows); a row's actions add it to
 * the user's wines, change its wine or year, retake or remove it.
 */
public class CompareWinesActivity extends BaseActivity {
    public static final int REQUEST_CHANGE_WINE_OR_YEAR = 7;

    public CompareAdapter adapter;
    /** The compared scan whose wine or year is being picked again. */
    public QuickCompare changedCompare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_wines);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.compare_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompareAdapter(this);
        recyclerView.setAdapter(adapter);
        for (QuickCompare compare : DaoOpenHelper.getQuickCompareDao().queryBuilder()
                .orderDesc(QuickCompareDao.Properties.CreatedOn).list()) {
            adapter.addCompare(compare);
        }
    }

    /** Opens the screen that picks the wine or the year of the compared scan again; the pick comes back as a result. */
    public void changeWineOrYear(QuickCompare compare, Intent pick) {
        changedCompare = compare;
        startActivityForResult(pick, REQUEST_CHANGE_WINE_OR_YEAR);
    }

    /** The wine (or the scanned wine) and the year picked: the vintage they make is loaded and becomes the scan's. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANGE_WINE_OR_YEAR && resultCode == RESULT_OK && data != null && changedCompare != null) {
            long wineId = data.getLongExtra("wine_id", data.getLongExtra("local_wine_id", 0L));
            SoltatorSession.getInstance().getRestInterface().getVintage(wineId, data.getStringExtra("vintage_year"))
                    .enqueue(new ChangedVintageCallback(changedCompare));
        }
    }

    /**
     * The picked vintage is stored and the compared scan matched to it; the user's wine made of the
     * scan moves to it too, on the backend as well (ChangeVintageJob).
     */
    public class ChangedVintageCallback implements Callback<VintageBackend> {
        public final QuickCompare compare;

        public ChangedVintageCallback(QuickCompare compare) {
            this.compare = compare;
        }

        @Override
        public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
            if (!response.isSuccessful()) {
                CoreApplication.showError(R.string.error);
                return;
            }
            Vintage vintage = response.isSuccessful() ? VintageHelper.saveVintage(response.body(), false) : null;
            LabelScan labelScan = compare.getLabelScan();
            if (vintage == null || labelScan == null || isFinishing()) {
                return;
            }
            labelScan.setVintage_id(vintage.getId());
            labelScan.setMatch_status(MatchStatus.Matched);
            labelScan.update();
            UserVintage userVintage = compare.getUserVintage();
            if (userVintage != null) {
                userVintage.setVintage_id(vintage.getId());
                userVintage.update();
                CoreApplication.jobManager.addJobInBackground(new ChangeVintageJob(userVintage));
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(Call<VintageBackend> call, Throwable t) {
            CoreApplication.showError(R.string.error);
        }
    }

    /**
     * Queues the upload of a compared scan that has not reached the server yet (no server id).
     */
    public static void uploadPendingScan(QuickCompareHolder holder) {
        LabelScan labelScan = holder.compare.getLabelScan();
        if (labelScan != null && labelScan.getId() == null && labelScan.getLocal_id() != null) {
            CoreApplication.jobManager.addJobInBackground(new UploadLabelScanJob(labelScan.getLocal_id()));
        }
    }
}
