/*
 * Static helpers that build Intents and start the app's screens: camera capture, label details
 * with an optional shared-element transition, user profile, the review editor, and a share
 * chooser. Each method takes the calling activity, puts the IDs and flags the target screen reads
 * as string-keyed extras, and starts it. Where a nullable Integer request code is accepted, null
 * means a plain startActivity and a value means startActivityForResult with that code. The review
 * screen is chosen at launch time from a remote config tweak.
 */
package app.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.DispatchRunnable;
import app.core.EventTracker;
import app.listeners.ReviewHost;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.ReviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.camera.CameraMode;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.profile.UserProfileActivity;
import com.soltator.winedetails.NonVintageLabelActivity;

import java.util.ArrayList;
import java.util.HashMap;

import soltator.web.app.R;

public class ActivityNavigator {

  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public static void launchCameraIfGranted(final FragmentActivity activity) {
    // Starts the camera only when the CAMERA permission is already granted (0 is the granted
    // result); otherwise it returns without requesting it.
    if (androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == 0) {
      startCaptureCamera(activity, CameraMode.SINGLE);
    }
  }

  public static void startCaptureCamera(FragmentActivity activity, CameraMode cameraMode) {
    ((HashMap) EventTracker.eventCounts).put("Retake", "false");
    // The camera mode travels as an extra under "arg_mode" for the capture screen to read.
    Intent intent = new Intent(activity, CaptureCameraActivity.class);
    intent.putExtra("arg_mode", cameraMode);
    activity.startActivity(intent);
  }

  public static void openLabelDetails(FragmentActivity activity, LabelScan scan,
                                      UserVintage userVintage, View view, Integer resultCodeIfWanted) {
    // Without a scan or an activity nothing can be launched, so it logs a warning and returns.
    if (scan == null || activity == null) {
      Log.w("a", "Bail out");
      return;
    }

    // Gathers views for a scene transition: the activity's FAB when the layout has one, and the
    // caller's view tagged "SHARED_ELEMENT".
    ArrayList<androidx.core.util.Pair<View, String>> pairs = new ArrayList<>();
    if (activity.findViewById(R.id.fab) != null) {
      View fab = activity.findViewById(R.id.fab);
      pairs.add(new androidx.core.util.Pair<>(fab, "FAB"));
    }
    if (view != null) {
      pairs.add(new androidx.core.util.Pair<>(view, "SHARED_ELEMENT"));
    }

    Intent intent;
    // Target choice: a scan with no match status or a failed upload opens NonVintageLabelActivity;
    // a Matched scan is reported to crash reporting and navigation stops; any other status opens
    // the class picked in the final branch.
    if (scan.getMatch_status() == null) {
      intent = new Intent(activity, NonVintageLabelActivity.class);
    } else if (UploadStatus.Failed.equals(scan.getUpload_status())) {
      // The scan failed for some reason
      intent = new Intent(activity, NonVintageLabelActivity.class);
    } else if (MatchStatus.Matched.equals(scan.getMatch_status())) {
      //this case should never occur, cause if matched should go to the matched scan activity
      com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("should open vintage activity"));
      return;
    } else {
      final Class<?> desiredClass = MatchStatus.Matched.equals(scan.getMatch_status()) ? VintageDetailsActivity.class : NonVintageLabelActivity.class;
      intent = new Intent(activity, desiredClass);
    }

    androidx.core.app.ActivityOptionsCompat options = null;
    // The transition is built only when both the FAB and the shared view were found; for example,
    // a caller view with no FAB gives one pair and a plain launch.
    if (pairs.size() > 1) {
      options =
          androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs.toArray(new androidx.core.util.Pair[pairs.size()]));
    }
    // The local label id is always sent; the user vintage id only when one was given.
    intent.putExtra("local_label_id", scan.getLocal_id());
    if (userVintage != null) {
      intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
    }

    // "arg_has_shared_element" is set only when transition options exist, so the target knows
    // whether to run a shared-element entry.
    if (resultCodeIfWanted == null) {
      if (options != null) {
        intent.putExtra("arg_has_shared_element", true);
        androidx.core.content.ContextCompat.startActivity(activity, intent, options.toBundle());
      } else {
        activity.startActivity(intent);
      }
    } else if (options != null) {
      intent.putExtra("arg_has_shared_element", true);
      activity.startActivityForResult(intent, resultCodeIfWanted, options.toBundle());
    } else {
      activity.startActivityForResult(intent, resultCodeIfWanted);
    }
  }

  public static void openUserProfile(FragmentActivity activity, long userId) {
    // Delegates with no request code and a non-private profile.
    openUserProfileForResult(activity, userId, null, false);
  }

  public static void openUserProfileForResult(FragmentActivity activity, long userId, Integer resultCodeIfWanted, boolean isPrivate) {
    Intent intent = new Intent(activity, UserProfileActivity.class);
    intent.putExtra("arg_user_id", userId);
    intent.putExtra("ARG_USER_PRIVATE", isPrivate);
    if (resultCodeIfWanted == null) {
      activity.startActivity(intent);
    } else {
      activity.startActivityForResult(intent, resultCodeIfWanted);
    }
  }

  public static void openReview(FragmentActivity activity, UserVintage userVintage,
                                Vintage vintage, Float rating) {
    // Delegates with no label ids and forcedNewRating false, so an existing review is edited
    // rather than replaced.
    openReviewWithOptions(activity, userVintage, vintage, rating, null, null, false);
  }

  public static void openReviewWithOptions(FragmentActivity activity, UserVintage userVintage,
                                           Vintage vintage, Float rating, Long localLabelId, Long labelId, boolean forcedNewRating) {
    boolean hasReview = false;
    Class clazz;
    // A decimal_rating tweak of exactly 1 selects DecimalReviewActivity; any other value selects
    // ReviewActivity.
    if (RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.decimal_rating) == 1L) {
      clazz = DecimalReviewActivity.class;
    } else {
      clazz = ReviewActivity.class;
    }
    Intent intent =
        new Intent(activity, clazz);
    if (userVintage != null) {
      hasReview = userVintage.getLocal_review() != null;
      intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
      intent.putExtra("local_label_id", userVintage.getLocal_label_id());
    }
    // Putting the same key again replaces it, so an explicit localLabelId wins over the one copied
    // from userVintage.
    if (localLabelId != null) {
      intent.putExtra("local_label_id", localLabelId);
    }
    if (labelId != null) {
      intent.putExtra("LABEL_ID", labelId);
    }
    if (vintage != null) {
      intent.putExtra("VINTAGE_ID", vintage.getId());
    }
    if (rating != null) {
      intent.putExtra("rating", rating);
    }
    // Request code example: a user vintage with a local review and forcedNewRating false gives
    // 3002; forcedNewRating true or no review gives 3001.
    intent.putExtra("forced_new_rating", forcedNewRating);
    // 3002 edits an existing review, 3001 creates a new one
    activity.startActivityForResult(intent, hasReview && !forcedNewRating ? 3002
        : 3001);
    // Called right after the launch so the slide-up animation applies to the review screen just
    // started.
    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);

    // Activities implementing ReviewHost refresh their reviews at once; any other activity gets a
    // DispatchRunnable posted on its root view after 50 ms.
    if (activity instanceof ReviewHost) {
      ((ReviewHost) activity).refreshReviews();
    } else {
      ViewGroup viewGroup =
          (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
      viewGroup.postDelayed(new DispatchRunnable(activity, viewGroup), 50L);
    }
  }


  public static void shareApp(Activity activity){
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    // Sends the app's share text as plain text through a chooser; if no app can handle it, the
    // error is logged instead of crashing.
    sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_content));
    sendIntent.setType("text/plain");

    try {
      activity.startActivity(Intent.createChooser(sendIntent, null));
    } catch (ActivityNotFoundException e) {
      Log.e("a", "ActivityNotFoundException");
    }
  }

}
