package com.soltator.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.jobqueue.LightWineCreateJob;

import java.util.ArrayList;

import app.listeners.AddWineBaseActivity;
import soltator.web.app.R;

/**
 * Creates a wine by hand for a scan nobody matched (the user vintage of LOCAL_USER_VINTAGE_ID):
 * name, winery, year, region and a description go to LightWineCreateJob, which creates the wine and
 * its year on the backend and moves the user vintage onto it. Answers RESULT_OK once queued.
 */
public class AddWineActivity extends AddWineBaseActivity {
    public static final String EXTRA_USER_VINTAGE_ID = "LOCAL_USER_VINTAGE_ID";

    public JobManager jobQueue;

    public long userVintageId;
    public EditText nameField;
    public EditText wineryField;
    public EditText yearField;
    public EditText regionField;
    public EditText descriptionField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wine);
        userVintageId = getIntent().getLongExtra(EXTRA_USER_VINTAGE_ID, -1L);
        nameField = findViewById(R.id.add_wine_name);
        wineryField = findViewById(R.id.add_wine_winery);
        yearField = findViewById(R.id.add_wine_year);
        regionField = findViewById(R.id.add_wine_region);
        descriptionField = findViewById(R.id.add_wine_description);
        findViewById(R.id.add_wine_save).setOnClickListener(v -> save());
    }

    /** Needs a wine name and the user vintage; anything else may stay empty. */
    public void save() {
        String name = nameField.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameField.setError(getString(R.string.add_wine_name));
            return;
        }
        if (userVintageId <= 0) {
            finish();
            return;
        }
        JobManager queue = jobQueue != null ? jobQueue : jobManager;
        queue.addJobInBackground(new LightWineCreateJob(userVintageId, name, yearField.getText().toString().trim(),
                wineryField.getText().toString().trim(), null, regionField.getText().toString().trim(),
                new ArrayList<>(), descriptionField.getText().toString().trim(), null));
        setResult(Activity.RESULT_OK);
        finish();
    }
}
