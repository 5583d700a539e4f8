package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import com.soltator.CoreApplication;
import com.soltator.jobqueue.ScanLabelJob;

/**
 * Queues a job for the data of the received Intent and finishes immediately.
 */
public class CameraBackdoorActivity extends BaseActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// The intent data goes to a ScanLabelJob. The activity then finishes without showing any
		// UI.
		CoreApplication.jobManager.addJobInBackground(new ScanLabelJob(intent.getData()));
		finish();
	}
}
