/*
 * Fills editorial bands with wines by calling the server synchronously, one band at a time, and
 * then asks the section's adapters to redraw on the UI thread. Explore bands go through a built
 * explore query and top-list bands through a top-list id; each result passes through the shared
 * processing helpers before its vintages are stored on the band. Because the calls block, the load
 * methods belong on a background thread, and each stops early once the activity is gone or
 * finishing so no refresh is posted to a closed screen.
 */
package adventure;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserPriceRange;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.models.BannerGrid;
import com.soltator.models.Explore;
import com.soltator.models.ExploreBand;
import com.soltator.models.OneVintage;
import com.soltator.models.Slideshow;
import com.soltator.models.TopListBand;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.wine_adventure.models.WineBand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.network2.ApiClient;
import editorial.EditorialSection;
import retrofit2.Response;
import location.LocationUtils;
import app.support2.ExploreResultMapper;
import app.support2.TopListStore;
import app.support2.VintageHelper;

public class ExploreLoader {
   public static final int DEFAULT_FLAG = 0;

   /**
    * Fetches every explore band in list order without the user's price range; after the last one
    * it posts a refresh of the explore adapter (kind 0).
    */
   public static void loadExploreBands(FragmentActivity activity, EditorialSection section, BandLists bandLists) {
      Iterator<ExploreBand> iterator = bandLists.exploreBands.iterator();

      while (iterator.hasNext()) {
         ExploreBand band = iterator.next();
         fetchExploreBand(band, false);
         // Checked after each fetch, not before, so one request may still run after the activity
         // starts finishing.
         if (activity == null || activity.isFinishing()) {
            return;
         }
      }

      if (activity != null && !activity.isFinishing()) {
         activity.runOnUiThread(new RefreshRunnable(section, 0));
      }
   }

   public static void loadTopListBands(FragmentActivity activity, EditorialSection section, BandLists bandLists) {
      Iterator<TopListBand> iterator = bandLists.topListBands.iterator();

      while (iterator.hasNext()) {
         TopListBand band = iterator.next();
         Response<TopListBackend> response = null;
         try {
            response = SoltatorSession.getInstance().getRestInterface().getTopList(Long.toString(band.topListId)).execute();
         } catch (IOException e) {
         }
         // The band is marked complete whether or not the call succeeded; on a network error or
         // failed reply its vintage list stays as it was.
         band.callComplete = true;
         if (response != null && response.isSuccessful()) {
            TopListBackend topList = response.body();
            TopListStore.process(topList);
            ArrayList<VintageBackend> vintageBackendList = new ArrayList<VintageBackend>();
            ArrayList<Long> vintageIdList = new ArrayList<Long>();
            // Items without a vintage are skipped, so the id list and the vintage list stay the
            // same length and order.
            for (TopListItem topListItem : topList.items) {
               if (topListItem.getVintage() != null) {
                  VintageHelper.process(topListItem.getVintage(), false);
                  vintageBackendList.add(topListItem.getVintage());
                  vintageIdList.add(Long.valueOf(topListItem.getVintage().getId()));
               }
            }
            ExploreResultMapper.processIds(vintageIdList);
            band.vintageBackendList = vintageBackendList;
         }
         if (activity == null || activity.isFinishing()) {
            return;
         }
      }
      if (activity != null && !activity.isFinishing()) {
         activity.runOnUiThread(new RefreshRunnable(section, 1));
      }
   }

   /**
    * Builds the explore address from the base URL, the caller's filter and, when the session has
    * one, a state code; for filter "a=1" and state "NY" the result ends in
    * "/vintages/_explore?a=1&state=NY".
    */
   public static String buildExploreUrl(String filterString) {
      String stateCode = SoltatorSession.getStateCode();
      return ApiClient.getBaseUrl() + "/vintages/_explore?" + filterString + (stateCode != null ? "&state=" + stateCode : "");
   }

   /**
    * Runs one explore query synchronously; when usePriceRange is true and the current user's
    * statistics give a price range with currency, lower and upper amount all present, the range is
    * sent with the query, otherwise the query goes out alone.
    */
   public static void fetchExploreBand(ExploreBand band, boolean usePriceRange) {
      String exploreString = ExploreLoader.buildExploreUrl(band.exploreQuery);
      Response<ExploreResult> exploreResultApiResponse = null;
      UserPriceRange userPriceRange = null;
      try {
         if (usePriceRange) {
            User user = LocationUtils.getCurrentUser();
            if (user != null) {
               UserStatistics userStatistics = user.getUserStatistics();
               if (userStatistics != null) {
                  userPriceRange = userStatistics.getUserPriceRange();
               }
            }
         }
         if (userPriceRange != null && userPriceRange.getCurrency_code() != null && userPriceRange.getFrom_amount() != null && userPriceRange.getTo_amount() != null) {
            exploreResultApiResponse = SoltatorSession.getInstance().getRestInterface()
                    .explore(exploreString, userPriceRange.getFrom_amount(), userPriceRange.getTo_amount(), userPriceRange.getCurrency_code()).execute();
         } else {
            exploreResultApiResponse = SoltatorSession.getInstance().getRestInterface().explore(exploreString).execute();
         }
      } catch (IOException e) {
      }
      // Set before the result is checked, so a failed or empty query still marks the band done
      // while its vintage list is left unchanged.
      band.callComplete = true;
      if (exploreResultApiResponse != null && exploreResultApiResponse.isSuccessful()) {
         ExploreResult exploreResult = exploreResultApiResponse.body();
         // A null body or zero matched records is treated the same as a failed call here.
         if (exploreResult != null && exploreResult.records_matched > 0) {
            ExploreResultMapper.process(exploreResult, true);
            ArrayList<VintageBackend> vintageBackends = new ArrayList<VintageBackend>();
            ArrayList<Long> ids = new ArrayList<Long>();
            for (MatchBackend match : exploreResult.matches) {
               VintageHelper.process(match.vintage, false);
               vintageBackends.add(match.vintage);
               ids.add(Long.valueOf(match.vintage.getId()));
            }
            band.vintageBackendList = vintageBackends;
         }
      }
   }

   /**
    * Groups a section's band lists by kind; of these, the loaders here read only exploreBands and
    * topListBands.
    */
   public static class BandLists {
      public List<Explore> exploreList = new ArrayList<>();
      public List<OneVintage> oneVintages = new ArrayList<>();
      public List<TopListBand> topListBands = new ArrayList<>();
      public List<ExploreBand> exploreBands = new ArrayList<>();
      public List<WineBand> wineBands = new ArrayList<>();
      public List<BannerGrid> bannerGrids = new ArrayList<>();
      public List<Slideshow> slideshows = new ArrayList<>();
      public List<String> strings = new ArrayList<>();
   }
}
