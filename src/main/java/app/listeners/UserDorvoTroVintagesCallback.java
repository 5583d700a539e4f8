/*
 * Turns the server's UserDorvoTroVintages entries for one user into UserVintageUnifiedBackend
 * items and shows them in the activity's recycler view. Each item gets a review built from the
 * entry's ID, rating, note and creation time, plus the entry's vintage and the locally stored
 * user. Items are appended to the list passed in, and the adapter is then filled from that list.
 */
package app.listeners;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.AllUserDorvoTroVintagesActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.jsonModels.UserDorvoTroVintages;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.database.DaoOpenHelper;
import app.feed.UserVintageAdapter;
import app.feed.UserDorvoTroVintageAdapter;
import app.support2.ActivitySource;

public class UserDorvoTroVintagesCallback implements Callback<UserDorvoTroVintages[]> {
  public final AllUserDorvoTroVintagesActivity activity;
  public final long userId;
  /**
   * The list that results are appended to; any items already in it are shown as well.
   */
  public final List vintages;

  public UserDorvoTroVintagesCallback(AllUserDorvoTroVintagesActivity activity,
                                       long id, List vintages) {
    this.activity = activity;
    this.userId = id;
    this.vintages = vintages;
  }

  @Override
  public void onResponse(Call<UserDorvoTroVintages[]> call, Response<UserDorvoTroVintages[]> response) {
    // An unsuccessful response leaves the loading view visible and shows nothing.
    if (response.isSuccessful()) {
      activity.loadingView.setVisibility(View.GONE);
      // The user is loaded once from the local database and reused for every item; a null result
      // is passed to UserBackend.of as it is.
      User user = DaoOpenHelper.getUserDao().load(userId);
      UserDorvoTroVintages[] userVintages = response.body();
      for (UserDorvoTroVintages uv : userVintages) {
        UserVintageUnifiedBackend userVintage = new UserVintageUnifiedBackend();
        userVintage.review = new ReviewBackend();
        userVintage.review.setId(uv.getId());
        // A missing rating leaves the review's default rating in place.
        if (uv.getRating() != null) {
          userVintage.review.setRating(uv.getRating());
        }
        userVintage.review.setNote(uv.getNote());
        userVintage.review.setCreated_at(uv.getCreatedAt());
        userVintage.vintage = uv.getVintage();
        userVintage.user = com.soltator.restmanager.vivinomodels.UserBackend.of(user);

        vintages.add(userVintage);
      }

      // No adapter is set while the list is empty.
      if (!vintages.isEmpty()) {
        // The last flag is true when userId differs from CoreApplication.getUserId().
        UserVintageAdapter userVintageAdapter = new UserDorvoTroVintageAdapter(activity,
          ActivitySource.ALL_USER_WINE_STYLE_VINTAGES,
          userId,
          userId != CoreApplication.getUserId());
        // All items are shown with the WAS_RATED action type.
        userVintageAdapter.actionType = UserVintageUnified.ActionType.WAS_RATED;
        userVintageAdapter.addItems(vintages);
        activity.recyclerView.setAdapter(userVintageAdapter);
      }
    }
  }

  /**
   * Failures are ignored, so the loading view stays visible.
   */
  @Override
  public void onFailure(Call<UserDorvoTroVintages[]> call, Throwable throwable) {
  }
}
