/*
 * Handles the server's answer to saving a user vintage. On success it copies the locally kept
 * fields from the stored row, found by userVintageId, onto the server copy, updates or creates the
 * local row, and lets linkLabelScan attach a label scan before NotificationUtils shows the saved
 * vintage. HTTP errors and failures fall back to showing the stored vintage by id. Each callback
 * first checks that the activity is not finishing and does nothing otherwise.
 */
package app.support2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.database.DaoOpenHelper;
import app.feed.SavedVintageSheet;
import labels.LabelScanFinder;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jobqueue.DrinkingWindowJob;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.SoltatorSession;

public class VintageSaveCallback implements retrofit2.Callback<UserVintageBackend> {
   public final SavedVintageSheet.Listener callback;
   public final FragmentActivity context;
   /**
    * The local row id, used for the lookup here and for every fallback display by id.
    */
   public final long userVintageId;
   public final View view;

   public VintageSaveCallback(FragmentActivity context, long userVintageId, View view, SavedVintageSheet.Listener callback) {
      this.context = context;
      this.userVintageId = userVintageId;
      this.view = view;
      this.callback = callback;
   }

   @Override
   public void onResponse(retrofit2.Call<UserVintageBackend> call, retrofit2.Response<UserVintageBackend> response) {
      if(!this.context.isFinishing()) {
         if(response.isSuccessful() && response.body() != null) {
            UserVintageBackend backend = response.body();
            org.greenrobot.greendao.query.QueryBuilder builder = DaoOpenHelper.getUserVintageDao().queryBuilder();
            org.greenrobot.greendao.Property idProperty = UserVintageDao.Properties.Id;
            // unique() yields null when no local row has this id, which leads to the create branch
            // below.
            builder.where(idProperty.eq(this.userVintageId), new org.greenrobot.greendao.query.WhereCondition[0]);
            UserVintage vintage = (UserVintage)builder.unique();
            if(vintage != null) {
               // Keep the locally stored values on the fresh backend copy
               backend.setLocal_id(vintage.getLocal_id());
               backend.setPersonal_note(vintage.getPersonal_note());
               backend.setLocal_price(vintage.getLocal_price());
               backend.setLocal_review(vintage.getLocal_review());
               backend.setDrinkingWindow(vintage.getDrinkingWindow());
               // Drinking-window data is synced between the stored row and the server copy before
               // SessionUtils writes the server copy.
               DrinkingWindowJob.syncDrinkingWindow(vintage, backend);
               SessionUtils.updateUserVintage(backend, true);
               vintage.setPlace(vintage.getPlace());
               // The stored row is written and then reloaded from the database before the
               // scan-link step uses it.
               vintage.update();
               vintage.refresh();
               this.linkLabelScan(backend, vintage);
               return;
            }

            // With no local row yet, one is created from the server copy and looked up again by
            // the same id. linkLabelScan reads that result only when the server copy already
            // carries a scan.
            SessionUtils.createUserVintage(backend);
            org.greenrobot.greendao.query.QueryBuilder newBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
            newBuilder.where(idProperty.eq(this.userVintageId), new org.greenrobot.greendao.query.WhereCondition[0]);
            this.linkLabelScan(backend, (UserVintage)newBuilder.unique());
         } else {
            // An HTTP error or an empty body still shows the stored vintage by id.
            NotificationUtils.showSavedVintageById(this.userVintageId, this.context, this.view, this.callback);
         }
      }

   }

   @Override
   public void onFailure(retrofit2.Call<UserVintageBackend> call, Throwable error) {
      if(!this.context.isFinishing()) {
         NotificationUtils.showSavedVintageById(this.userVintageId, this.context, this.view, this.callback);
         // Network failures are also sent to Crashlytics, after the fallback display.
         FirebaseCrashlytics.getInstance().recordException(error);
      }

   }

   public final void linkLabelScan(final UserVintageBackend backend, UserVintage vintage) {
      // With no scan on the backend, one is fetched by label_id. With no label_id either, the
      // stored vintage is shown by id.
      if(backend.getLabelScan() == null && backend.label_id == null) {
         NotificationUtils.showSavedVintageById(this.userVintageId, this.context, this.view, this.callback);
      } else if(backend.getLabelScan() == null) {
         // An asynchronous fetch, whose callbacks check the activity again before touching
         // anything.
         SoltatorSession.getInstance().getRestInterface().getLabel(backend.label_id.longValue()).enqueue(new retrofit2.Callback<LabelScanBackend>() {
            @Override
            public void onResponse(retrofit2.Call<LabelScanBackend> call, retrofit2.Response<LabelScanBackend> response) {
               if(!VintageSaveCallback.this.context.isFinishing()) {
                  // A fetched scan is saved locally and its local id is stored on the server copy.
                  // On an HTTP error, a new scan with MatchStatus.None for the current user is
                  // attached instead.
                  if(response.isSuccessful()) {
                     long localLabelId = LabelScanFinder.saveLabelScan(response.body());
                     backend.setLocal_label_id(localLabelId);
                  } else {
                     MatchStatus status = MatchStatus.None;
                     LabelScan scan = LabelScanFinder.createLabelScan(CoreApplication.getUserId(), null, null, status);
                     backend.setLabelScan(scan);
                  }

                  backend.update();
                  // After the write, the entity is detached from greenDAO's session cache, so the
                  // display below reads the row fresh from the database.
                  DaoOpenHelper.getUserVintageDao().detach(backend);
                  NotificationUtils.showSavedVintageById(VintageSaveCallback.this.userVintageId, VintageSaveCallback.this.context, VintageSaveCallback.this.view, VintageSaveCallback.this.callback);
               }

            }

            @Override
            public void onFailure(retrofit2.Call<LabelScanBackend> call, Throwable error) {
               if(!VintageSaveCallback.this.context.isFinishing()) {
                  NotificationUtils.showSavedVintageById(VintageSaveCallback.this.userVintageId, VintageSaveCallback.this.context, VintageSaveCallback.this.view, VintageSaveCallback.this.callback);
                  FirebaseCrashlytics.getInstance().recordException(error);
               }

            }
         });
      } else {
         // The scan is already present, so the row passed in is shown directly.
         NotificationUtils.showSavedVintage(vintage, this.context, this.view, this.callback);
      }

   }
}
