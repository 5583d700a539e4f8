/*
 * Runs one piece of vintage-page loading on a background thread, chosen by mode. The modes cover
 * cached then fetched match percentage, winery sponsorship, reviews, price comparison, cellar
 * sync, wine highlights and taste characteristics. Modes 0 to 4 each count down the view model's
 * loadLatch once after their work, whether or not it succeeds; modes 5, 6 and 7 do not. Network
 * calls run synchronously with execute, and results go out through postValue, so run must not be
 * called on the main thread.
 */
package app.about;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WinerySponsorshipDao;
import com.soltator.jobqueue.PriceComparisonJob;
import com.soltator.jobqueue.FetchVintageReviewsJob;
import com.soltator.jobqueue.SyncCellarJob;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.MatchPercentageBackend;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.support2.SortComparator;
import app.support2.VintageHelper;
import app.database.DaoOpenHelper;
import sorting.FieldOrderComparator;
import retrofit2.Response;

/**
 * Loading content from the backend
 */
public final class VintageLoadTask implements Runnable {
  /**
   * Selects the branch in run. 7 and any value not listed take the taste characteristics branch.
   */
  public final int mode;
  public final VintageDetailsViewModel task;
  public final Vintage vintage;

  public VintageLoadTask(VintageDetailsViewModel task, Vintage vintage, int mode) {
    this.mode = mode;
    switch (mode) {

      default:
        this.task = task;
        this.vintage = vintage;
        break;
    }
  }

  @Override
  public final void run() {
    switch (mode) {

      case 0: {
        // The cached value is posted first so it can be shown before the network reply. It is null
        // when nothing is stored for this vintage.
        MatchPercentage percentage = DaoOpenHelper.getMatchPercentageDao().load(vintage.getId());
        task.matchPercentageData.postValue(percentage);
        long id = vintage.getId();
        try {
          Response response = SoltatorSession.getInstance().getRestInterface().getMatchPercentage(CoreApplication.getUserId(), id).execute();
          if (response.isSuccessful()) {
            MatchPercentageBackend backend = (MatchPercentageBackend) response.body();
            // The fetched value replaces the stored row for this vintage id. The row is then
            // reloaded so the posted value matches what is stored.
            DaoOpenHelper.getMatchPercentageDao().insertOrReplace(new MatchPercentage(id, backend.matchPercentage, backend.status));
            task.matchPercentageData.postValue(DaoOpenHelper.getMatchPercentageDao().load(id));
          }
        } catch (IOException e) {
        }
        // Reached both after success and after an IOException, so a network error does not hold up
        // the latch.
        task.loadLatch.countDown();
        break;
      }


      case 1: {
        long id = vintage.getId();
        try {
          // A winery with status 3 loads its sponsorship separately
          if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null
              && Integer.valueOf(3).equals(vintage.getLocal_wine().getLocal_winery().getStatus())) {
            task.loadWinerySponsorship(id, vintage.getLocal_wine().getLocal_winery().getId());
          } else {
            try {
              // For any other winery, every stored sponsorship row with this wine's winery id is
              // deleted.
              org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getWinerySponsorshipDao().queryBuilder();
              org.greenrobot.greendao.query.WhereCondition wineryCondition = WinerySponsorshipDao.Properties.WineryId.eq(vintage.getLocal_wine().getWinery_id());
              org.greenrobot.greendao.query.WhereCondition[] moreConditions = new org.greenrobot.greendao.query.WhereCondition[0];
              queryBuilder.where(wineryCondition, moreConditions);
              // The rows are deleted in SQL without detaching them from greenDAO's identity scope,
              // so entities already loaded stay in memory.
              queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
            }
          }
        } catch (Throwable e) {
        }
        // The outer catch swallows any Throwable from either branch, so the latch is still counted
        // down.
        task.loadLatch.countDown();
        break;
      }


      case 2: {
        long id = vintage.getId();
        try {
          // One helpful review more than the four the page shows, by which it offers Show all.
          new FetchVintageReviewsJob(id, 5).execute();
        } catch (Throwable e) {
          Log.e("b0", "Throwable", e);
        }
        task.loadLatch.countDown();
        break;
      }


      case 3: {
        long id = vintage.getId();
        try {
          new PriceComparisonJob(id).execute();
        } catch (Throwable e) {
          Log.e("b0", "Throwable", e);
        }
        task.loadLatch.countDown();
        break;
      }


      case 4: {
        try {
          // Errors from the cellar sync are dropped without logging, unlike in modes 2 and 3.
          new SyncCellarJob(vintage).execute();
        } catch (Throwable e) {
        }
        task.loadLatch.countDown();
        break;
      }


      case 5:
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("LoadTasteCharacteristicsEvent");
        // Mode 5 only logs, then hands the work to mode 7 on the model's executor.
        task.executor.execute(new VintageLoadTask(task, vintage, 7));
        break;

      case 6: {
        UserVintage userVintage = task.currentUserVintage;
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("GetWineHighlightsEvent");
        try {
          if (VintageHelper.isValidVintage(vintage)) {
            Wine localWine = vintage.getLocal_wine();
            // Highlights are requested only when the user vintage has no local corrections and the
            // wine is not marked non-vintage. A null user vintage or a null wine counts as passing
            // the check.
            if ((userVintage == null || userVintage.getLocal_corrections() == null)
                && (localWine == null || !Boolean.TRUE.equals(localWine.getNon_vintage()))) {
              // The country and state sent come from saved preferences and may be null.
              Response response = SoltatorSession.getInstance().getRestInterface()
                  .getWineHighlights(vintage.getWine_id(), 0, 3,
                      CoreApplication.instance.getPreferences().getString("pref_key_country", null),
                      Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                          CoreApplication.instance.getResources())).execute();
              if (response.isSuccessful()) {
                List highlights = (List) response.body();
                // A null or empty list is not posted, so any highlights already posted stay in
                // place.
                if (highlights != null && !highlights.isEmpty()) {
                  task.highlightsData.postValue(highlights);
                }
              }
            }
          }
        } catch (IOException e) {
        }
        break;
      }


      case 7:
        default: {
          // Stays null unless a user vintage is found; it decides whether the structure request is
          // made.
          Long userVintageId = null;
          try {
            Response response = SoltatorSession.getInstance().getRestInterface().getTasteCharacteristics(vintage.getWine_id()).execute();
            if (response.isSuccessful()) {
              TasteCharacteristics characteristics = (TasteCharacteristics) response.body();
              if (characteristics != null) {
                List flavors = characteristics.flavor;
                if (flavors != null && !flavors.isEmpty()) {
                  // Drop flavors without primary keywords
                  int size = flavors.size();
                  // Removing in place, i and size both step back so that the element shifted into
                  // slot i is checked next. For example, with [A(empty), B], A is removed at i=0,
                  // B moves to 0, i becomes -1 then 0, B is checked, and size 1 ends the loop.
                  for (int i = 0; i < size; i++) {
                    List<FlavorKeyword> keywords = ((Flavor) flavors.get(i)).primary_keywords;
                    if (keywords == null || keywords.isEmpty()) {
                      flavors.remove(i);
                      i--;
                      size--;
                    }
                  }
                  // The remaining flavors are sorted by FLAVORS, and each flavor's keyword list by
                  // KEYWORD_ORDER.
                  Collections.sort(flavors, FieldOrderComparator.FLAVORS);
                  for (Flavor flavor : (List<Flavor>) flavors) {
                    List keywords = flavor.primary_keywords;
                    if (keywords != null) {
                      Collections.sort(keywords, SortComparator.KEYWORD_ORDER);
                    }
                  }
                  UserVintage userVintage = task.currentUserVintage;
                  if (userVintage != null) {
                    userVintageId = userVintage.getId();
                    task.localUserVintageId = task.currentUserVintage.getLocal_id();
                  }
                  // Fall back to the user's latest stored rating of this vintage
                  if (task.currentUserVintage == null && userVintageId == null) {
                    org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
                    org.greenrobot.greendao.query.WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId());
                    org.greenrobot.greendao.query.WhereCondition[] moreConditions = {UserVintageDao.Properties.Vintage_id.eq(vintage.getId()),
                        UserVintageDao.Properties.Id.isNotNull()};
                    queryBuilder.where(userCondition, moreConditions);
                    // Newest first by created_at, so list.get(0) is the latest rating. Rows
                    // without a server id are excluded by the isNotNull condition.
                    queryBuilder.orderDesc(UserVintageDao.Properties.Created_at);
                    List list = queryBuilder.list();
                    if (list != null && !list.isEmpty()) {
                      userVintageId = ((UserVintage) list.get(0)).getId();
                      task.localUserVintageId = ((UserVintage) list.get(0)).getLocal_id();
                    }
                  }
                  if (userVintageId != null) {
                    // On success, this overwrites only the structure field of the characteristics
                    // already fetched.
                    Response structureResponse = SoltatorSession.getInstance().getRestInterface().getUserVintageStructure(userVintageId).execute();
                    if (structureResponse.isSuccessful()) {
                      characteristics.structure = (TasteCharacteristics.Structure) structureResponse.body();
                    }
                  }
                }
                // Posted whenever the body is non-null, even when there were no flavors and the
                // filtering and structure steps were skipped.
                task.tasteData.postValue(characteristics);
              }
            }
          } catch (IOException e) {
          }
        break;
      }

    }

  }
}
