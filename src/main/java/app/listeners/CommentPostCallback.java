/*
 * Handles the server reply to posting a comment from a comment feed screen. A successful reply
 * records that this user has commented, raises the locally stored comment count of the feed's
 * activity, clears the input box and puts the returned comment at the top of the list. An
 * unsuccessful reply goes to CommentFeedActivity.handleError, and a network failure shows the
 * offline message.
 */
package app.listeners;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.database.DaoOpenHelper;
import app.feed.ActivityItemAdapterGroup;
import feed.CommentAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.support2.ErrorLogger;
import soltator.web.app.R;

public class CommentPostCallback implements Callback<CommentBasic> {

  public final CommentFeedActivity feedActivity;

  public CommentPostCallback(CommentFeedActivity feedActivity) {
    this.feedActivity = feedActivity;
  }

  @Override public void onResponse(Call<CommentBasic> call, Response<CommentBasic> response) {
    if(response.isSuccessful()) {
      CommentBasic body = response.body();

      // The flag key includes the user id, so each signed-in user has their own first-comment
      // marker; it is written only while it is still false.
      if(!CoreApplication.instance.getPreferences().getBoolean("commentfirst" + CoreApplication.getUserId(), false)) {
        CoreApplication.instance.getPreferences().edit().putBoolean("commentfirst" + CoreApplication.getUserId(), true).apply();
      }

      //Increment the comments count for this activity
      Activity load = DaoOpenHelper.getActivityDao().load(feedActivity.activityId);
      // If the activity row is not stored locally, no count changes; a missing statistics row is
      // created with a count of 1 and linked to the activity.
      if(load != null) {
        ActivityStatistics activityStatistics = load.getActivityStatistics();
        if(activityStatistics != null) {
          activityStatistics.setComments_count(activityStatistics.getComments_count() + 1);
          activityStatistics.update();
        } else {
          activityStatistics = new ActivityStatistics(load.getId());
          activityStatistics.setComments_count(1);
          DaoOpenHelper.getActivityStatisticsDao().insertOrReplace(activityStatistics);
          load.setActivityStatistics(activityStatistics);
        }
      }

      feedActivity.commentInput.setText("");


      ActivityItemAdapterGroup adapterGroup = feedActivity.adapterGroup;
      if(adapterGroup != null) {
        CommentAdapter actionAdapter = adapterGroup.actionAdapter;
        // Inserting at index 0 and then notifying position 0 shows the new comment first; with no
        // adapter group yet, the list update is skipped.
        actionAdapter.comments.add(0, body);
        actionAdapter.notifyInserted(0);
      }

    } else {
      CommentFeedActivity.handleError(feedActivity, response);
    }
  }

  @Override public void onFailure(Call<CommentBasic> call, Throwable ex) {
    ErrorLogger.showError(feedActivity, R.string.not_online_message);
  }
}
