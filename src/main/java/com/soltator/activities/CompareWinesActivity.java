package com.soltator.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.jobqueue.UploadLabelScanJob;

import app.camera.QuickCompareAdapter;
import app.database.DaoOpenHelper;
import app.models.QuickCompareHolder;

import soltator.web.app.R;

/** The wines scanned for comparing, newest first (quick_compare_item rows). */
public class CompareWinesActivity extends BaseActivity {
    public QuickCompareAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_wines);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.compare_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuickCompareAdapter(this);
        recyclerView.setAdapter(adapter);
        for (QuickCompare compare : DaoOpenHelper.getQuickCompareDao().queryBuilder()
                .orderDesc(QuickCompareDao.Properties.CreatedOn).list()) {
            adapter.addCompare(compare);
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
