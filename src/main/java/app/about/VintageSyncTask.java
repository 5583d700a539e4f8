/*
 * Brings the current user vintage or vintage up to date, then asks the view model to fetch and
 * load its details. Mode 0 needs currentUserVintage to be set. When it has a server id, mode 0
 * fetches it, saves it and refreshes the entity before loading. Any other mode uses currentVintage
 * and counts down loadLatch once.
 */
package app.about;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.io.IOException;

import app.support2.SessionUtils;
import com.soltator.retrofit.SoltatorSession;
import retrofit2.Response;

/**
 * Syncing content from the backend
 */
public final class VintageSyncTask implements Runnable {
  public final int mode;
  public final VintageDetailsViewModel task;

  public VintageSyncTask(VintageDetailsViewModel task, int mode) {
    this.mode = mode;
    this.task = task;
  }

  @Override
  public final void run() {
    switch (mode) {

      case 0: {
        UserVintage userVintage = task.currentUserVintage;
        try {
          if (userVintage.getId() != null) {
            Response response = SoltatorSession.getInstance().getRestInterface()
                .getUserVintage(userVintage.getId().longValue(), Boolean.TRUE).execute();
            if (response.isSuccessful()) {
              SessionUtils.saveUserVintage((UserVintageBackend) response.body(), true);
              try {
                // refresh reloads the greenDAO entity from the database, so later reads see the
                // row that was just saved. Any failure is recorded to Crashlytics.
                userVintage.refresh();
              } catch (Exception e) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
              }
            }
          }
        } catch (IOException e) {
        }
        // Runs whether or not the fetch succeeded, using whatever the user vintage holds by now.
        if (task.currentUserVintage.getVintage_id() != null) {
          task.fetchVintageDetails(task.currentUserVintage.getVintage_id());
        }
        // The second argument is true only when the user vintage has no local corrections.
        task.loadVintageDetails(task.currentUserVintage.getLocal_vintage(), task.currentUserVintage.getLocal_corrections() == null);
        break;
      }

      default:
        task.fetchVintageDetails(task.currentVintage.getId());
        // The latch is counted down between the fetch and the load; mode 0 does not count it down.
        task.loadLatch.countDown();
        task.loadVintageDetails(task.currentVintage, true);
    }
  }
}
