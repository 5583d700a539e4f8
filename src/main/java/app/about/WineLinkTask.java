/*
 * Loads winery content in the background for a vintage's wine, chosen by mode. Mode 0 fetches the
 * winery's top vintages and posts them to ratingData when a result comes back. Any other mode runs
 * the winery reviews job. Both branches catch and log every Throwable from their work and then
 * count down loadLatch once.
 */
package app.about;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jobqueue.FetchTopWineryVintagesJob;
import com.soltator.jobqueue.FetchWineryReviewsJob;

import app.models.VintageResult;

/**
 * Loads winery content for the wine of a vintage
 */
public final class WineLinkTask implements Runnable {
  public final int mode;
  public final VintageDetailsViewModel task;
  public final Vintage vintage;
  public final Wine wine;

  public WineLinkTask(VintageDetailsViewModel task, Vintage vintage, Wine wine, int mode) {
    this.mode = mode;
    this.task = task;
    this.vintage = vintage;
    this.wine = wine;
  }

  @Override
  public final void run() {
    switch(mode) {

      case 0: {
          long id = vintage.getId();
          long wineryId = wine.getWinery_id();
          try {
            VintageResult result = new FetchTopWineryVintagesJob(id, wineryId, true).fetchTopVintages();
            // A null result leaves ratingData as it was, though the latch is still counted down.
            if (result != null) {
              task.ratingData.postValue(result);
            }
          } catch (Throwable e) {
            Log.e("b0", "Throwable", e);
          }
          task.loadLatch.countDown();
        break;
      }


      default: {
          long id = vintage.getId();
          long wineId = wine.getId();
          long wineryId = wine.getWinery_id();
          try {
            // The job gets the vintage, winery and wine ids.
            new FetchWineryReviewsJob(id, wineryId, wineId).execute();
          } catch (Throwable e) {
            Log.e("b0", "Throwable", e);
          }
          task.loadLatch.countDown();
        break;
      }

    }

  }
}
