/*
 * Handles the buttons of the unmatched-label preview, and the action given at construction decides
 * what a click does. Action 0 tracks a search event and opens the wine list to choose another
 * wine. Action 1 tracks discard events and closes the screen. Action 2 tracks manual matching,
 * queues an edit job and opens the label details. Any other action deletes the wine and retakes
 * the photo. Actions 0 to 2 attach the value stored under "API - Match status" in EventTracker to
 * their events.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jobqueue.EditLabelJob;

import app.core.EventTracker;
import io.AnalyticsTracker;
import app.navigation.ActivityNavigator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

public final class UnmatchedPreviewClickListener implements View.OnClickListener {
  /**
   * Selects the branch in onClick: 0 search, 1 discard, 2 manual matching, any other value retake.
   */
  public final int action;
  public final UnmatchedPreviewActivity activity;

  public UnmatchedPreviewClickListener(UnmatchedPreviewActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0: {
        UnmatchedPreviewActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // Pairs the key with its stored value, which is null if nothing was recorded under it.
        Serializable[] properties = {"API - Match status",
          (Serializable) ((HashMap) EventTracker.eventCounts).get("API - Match status")};
        AnalyticsTracker.getInstance().track(
          AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_ANALYZING_FEEDBACK_SEARCH, properties);
        Intent intent =
          new Intent(activity, WineListForChangeWine.class);
        UserVintage userVintage = activity.userVintage;
        // Without a user vintage the wine list is opened with no local label ID.
        if (userVintage != null) {
          intent.putExtra("local_label_id", userVintage.getLocal_label_id());
        }
        intent.putExtra("ARG_HANDLE_VINTAGE_MASK", true);
        // Request code 5 identifies this result when it returns to the activity.
        activity.startActivityForResult(intent, 5);
        return;
      }
      case 1: {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        AnalyticsTracker logger = AnalyticsTracker.getInstance();
        Objects.requireNonNull(logger);
        AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW__BUTTON_DISCARD;
        // The discard event carries the value getEventOccurrences returns for that event.
        logger.track(event, "Event occurences", AnalyticsTracker.getEventOccurrences(event));
        Serializable[] properties = {"API - Match status",
          (Serializable) ((HashMap) EventTracker.eventCounts).get("API - Match status")};
        AnalyticsTracker.getInstance().track(
          AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_ANALYZING_FEEDBACK_CANCEL, properties);
        // The screen is closed only after both events are tracked.
        activity.finish();
        return;
      }
      case 2: {
        UnmatchedPreviewActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Serializable[] properties = {"API - Match status",
          (Serializable) ((HashMap) EventTracker.eventCounts).get("API - Match status")};
        AnalyticsTracker.getInstance().track(
          AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_ANALYZING_FEEDBACK_MANUAL_MATCHING, properties);
        // The edit job is queued in the background before navigation. userVintage must be non-null
        // here, unlike in action 0.
        CoreApplication.jobManager.addJobInBackground(new EditLabelJob(
          activity.userVintage, Boolean.TRUE, Boolean.TRUE));
        ActivityNavigator.openLabelDetails(activity, activity.userVintage.getLabelScan(),
          activity.userVintage, activity.userImageView, null);
        // The preview closes after the label details are opened.
        activity.finish();
        return;
      }
      // Actions 3 and 4 and any other value all delete the wine and retake.
      case 3: {
        UnmatchedPreviewActivity activity = this.activity;
        activity.deleteWineAndRetake();
        return;
      }
      case 4: {
        UnmatchedPreviewActivity activity = this.activity;
        activity.deleteWineAndRetake();
        return;
      }
      default: {
        UnmatchedPreviewActivity activity = this.activity;
        activity.deleteWineAndRetake();
        return;
      }
    }
  }
}
