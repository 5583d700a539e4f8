/*
 * Handles the vintage lookup started from the select vintage screen. It opens vintage details for
 * the returned vintage, or for the activity's current vintage when the request fails, then
 * dismisses the progress dialog and finishes the activity. Nothing happens once the activity is
 * finishing.
 */
package app.listeners;

import android.app.ProgressDialog;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.database.DaoOpenHelper;
import app.support2.ActivitySource;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.VintageHelper;

public class VintageSearchCallback implements Callback<VintageBackend> {
  public final SelectVintageActivity activity;
  public final ProgressDialog dialog;

  public VintageSearchCallback(SelectVintageActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
    ActivitySource source = ActivitySource.GLOBAL_SEARCH;
    // Returning early avoids opening details from a screen that is already closing; the dialog is
    // left untouched.
    if (activity.isFinishing()) return;

    if (response.isSuccessful()) {
      VintageBackend backend = response.body();
      if (backend != null) {
        // The returned vintage is inserted locally only when no row with its ID exists yet.
        Vintage vintage = DaoOpenHelper.getVintageDao().load(backend.getId());
        if (vintage == null) {
          VintageHelper.insertVintage(backend, false);
        }

        // Details open with the returned ID and the GLOBAL_SEARCH source.
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.withVintageId(backend.getId());
        builder.source = source;
        builder.launch();
      }
      // Here the dialog is dismissed only if it is showing. With a null body the activity finishes
      // without opening details.
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      activity.supportFinishAfterTransition();
    } else {
      // An unsuccessful status falls back to the vintage the activity already holds.
      VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
      builder.withVintageId(activity.vintage.getId());
      builder.source = source;
      builder.launch();
      dialog.dismiss();
      activity.supportFinishAfterTransition();
    }
  }

  @Override
  public void onFailure(Call<VintageBackend> call, Throwable throwable) {
    if (activity.isFinishing()) return;
    // A network error takes the same fallback as an unsuccessful response.
    VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
    builder.withVintageId(activity.vintage.getId());
    builder.source = ActivitySource.GLOBAL_SEARCH;
    builder.launch();
    dialog.dismiss();
    activity.supportFinishAfterTransition();
  }
}
