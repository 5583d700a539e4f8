/*
 * Acts on the server's restore-data instruction on the main screen and closes a performance trace
 * for the request. On failure, the trace is tagged and stopped. On a successful response with a
 * body, the flag is logged to the crash reporter. If the flag is true, the code clears a
 * preference flag, backs up tables, wipes all local data, restores the tables, resets the app and
 * finishes the activity.
 */
package app.listeners;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.activities.MainActivity;
import com.soltator.jsonModels.Instruct;

import crash.CrashReporter;
import app.database.DaoOpenHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.support2.AppConstants;

public class RestoreDataCallback implements Callback<Instruct> {
    public final MainActivity activity;
    public final Trace trace;

    public RestoreDataCallback(MainActivity mainActivity, Trace trace) {
        this.activity = mainActivity;
        this.trace = trace;
    }

    @Override // app.network.Callback
    public void onFailure(Call<Instruct> apiCall, Throwable th) {
        this.trace.putAttribute("status", "onFailure");
        this.trace.stop();
    }

    @Override // app.network.Callback
    public void onResponse(Call<Instruct> apiCall, Response<Instruct> apiResponse) {
        // The trace stops for every response, successful or not, before the body is examined.
        this.trace.stop();
        Instruct instruct = apiResponse.body();
        if (apiResponse.isSuccessful() && instruct != null) {
            CrashReporter instance = CrashReporter.getInstance();
            boolean restoreData = instruct.getRestoreData();
            instance.logger.log("restore data", Boolean.toString(restoreData));
            if (instruct.getRestoreData()) {
                int i2 = MainActivity.ZERO_INDEX;
                this.activity.preferences.edit().putBoolean("kill_switch_2022.8.0", false).apply();
                // Backup has to come before deleteAllData, or restoreTables would have nothing to
                // bring back after the wipe.
                DaoOpenHelper.backupTables(DaoOpenHelper.getInstance().database);
                DaoOpenHelper.deleteAllData();
                DaoOpenHelper.restoreTables(DaoOpenHelper.getInstance().database);
                AppConstants.resetApp(this.activity);
                this.activity.finish();
            }
        }
    }
}
