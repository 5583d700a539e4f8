/*
 * Copies two of the app's databases to external storage and then closes, so the activity shows no
 * lasting screen. onCreate checks the write-storage permission. If it is already granted, onCreate
 * calls copyDatabases directly. Otherwise it asks for the permission, and
 * onRequestPermissionsResult either copies or finishes. Every path ends in finish().
 */
package com.soltator.activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import app.database.DaoOpenHelper;

import com.soltator.CoreApplication;

import soltator.web.app.R;



import java.io.IOException;

public class CopyDatabaseToExternalStorageActivity extends Activity {

    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Ask user for permission if not granted already
        if(androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        } else {
            copyDatabases();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is requested, so only the first grant result is checked. An empty
        // array, as when the prompt is interrupted, is treated like a denial and the activity just
        // finishes.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            copyDatabases();
        } else {
            finish();
        }
    }

    public final void copyDatabases() {
        try {
            // Copies the database named acme-db under the file name soltator.db. An IOException
            // here skips the second copy and goes straight to the catch block.
            DaoOpenHelper.copyDatabaseToExternal(CopyDatabaseToExternalStorageActivity.this, "acme-db", "soltator.db").getAbsolutePath();

            DaoOpenHelper.copyDatabaseToExternal(CopyDatabaseToExternalStorageActivity.this,"db_default_job_manager", "job_manager.db").getAbsolutePath();

            finish();
        } catch (IOException e) {
            // A failure is logged and an error message is shown, and the activity still finishes.
            // The caller never sees an exception.
            Log.e("CopyDatabase", "Copying databases to external storage failed", e);
            CoreApplication.showError(R.string.error);
            finish();
        }
    }
}
